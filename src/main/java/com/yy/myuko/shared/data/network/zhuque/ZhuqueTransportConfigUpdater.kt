package com.yy.myuko.shared.data.network.zhuque

/**
 * Fetches the transport config and hands it to the controller. A failed fetch puts the controller
 * back to HTTP only and returns false.
 */
class ZhuqueTransportConfigUpdater(
    private val source: ZhuqueTransportConfigSource,
    private val controller: ZhuqueTransportConfigController,
) {
    suspend fun refresh(): Boolean = source.fetch().fold(
        ifLeft = {
            controller.snapshot = ZhuqueTransportConfigSnapshot()
            false
        },
        ifRight = { data ->
            controller.snapshot = data.toSnapshot()
            true
        },
    )
}
