package com.yy.myuko.shared.data.network.zhuque

/**
 * Holds the current transport config; the plugin reads [snapshot] per request and the updater
 * replaces it.
 */
class ZhuqueTransportConfigController {
    @Volatile
    internal var snapshot: ZhuqueTransportConfigSnapshot = ZhuqueTransportConfigSnapshot()
}
