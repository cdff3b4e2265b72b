/*
 * Holds plugin settings: a replaceable config controller, a fixed bypass policy, and fixed body
 * and timeout limits.
 */
package com.yy.myuko.shared.data.network.zhuque

class ZhuqueTransportPluginConfig {
    /**
     * The default is a new instance, not the Koin singleton, unless reassigned.
     */
    var configController: ZhuqueTransportConfigController = ZhuqueTransportConfigController()

    // Always reads as null; assigned values are ignored.
    var secureTransport: ZhuqueHttpTransport?
        get() = null
        set(value) {}

    internal val bypassPolicy: ZhuqueBypassPolicy = ZhuqueBypassPolicy()
    /**
     * 16 * 1024 * 1024 = 16,777,216 bytes.
     */
    val maxBodyBytes: Int = 16 * 1024 * 1024
    val requestTimeoutMillis: Long = 30_000L
}
