/*
 * Holds the settings the ad SDK is started with: the app id, the debug flag, the init callbacks
 * and a PlatformConfig built from one retained builder.
 */
package com.yy.myuko.feature.advertising

import android.content.Context
import com.yy.myuko.feature.advertising.builder.PlatformConfigBuilder
import com.yy.myuko.feature.advertising.config.PlatformConfig

class AdPlatform(
    val context: Context,
) {
    var debugEnable: Boolean = false
    var appId: String = ""
    var onInitSuccess: () -> Unit = {}
    var onInitFailed: (code: Int, message: String) -> Unit = { _, _ -> }

    private val configBuilder = PlatformConfigBuilder()
    var config: PlatformConfig = configBuilder.build()
        private set

    fun config(block: PlatformConfigBuilder.() -> Unit) {
        // The same builder is reused, so each config call adds to the earlier ones instead of
        // starting again from defaults.
        configBuilder.block()
        config = configBuilder.build()
    }
}
