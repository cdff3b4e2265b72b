/*
 * Holds the ARC1 credentials plus the clock and nonce sources read for each request.
 */
package com.yy.myuko.component.hotplug

import kotlin.time.Clock

class HotplugArc1AuthConfig {
    var appId: String = ""
    var appSecret: String = ""
    val clockSeconds: () -> Long = { Clock.System.now().epochSeconds }
    val nonceFactory: () -> String = { randomNonce() }
}
