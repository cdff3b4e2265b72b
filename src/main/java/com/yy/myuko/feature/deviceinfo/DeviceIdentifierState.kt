/*
 * Holds the shared DeviceIdResolver and the OAID result it waits for; null means resolve skips
 * OAID.
 */
package com.yy.myuko.feature.deviceinfo

import kotlinx.coroutines.CompletableDeferred

internal object DeviceIdentifierState {
    val resolver: DeviceIdResolver = DeviceIdResolver()

    @Volatile
    var oaidResult: CompletableDeferred<String>? = null
}
