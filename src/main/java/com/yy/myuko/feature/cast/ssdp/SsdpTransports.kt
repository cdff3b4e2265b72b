package com.yy.myuko.feature.cast.ssdp

import kotlinx.coroutines.flow.Flow

/** The socket M-SEARCH requests go out on and their unicast answers come back to. */
interface SsdpSearchTransport {
    fun messages(): Flow<String>

    suspend fun sendSearchRequest(searchTarget: String, mx: Int)

    fun close()
}

/** Unsolicited SSDP messages (NOTIFY ssdp:alive) from the multicast group. */
interface SsdpMessageSource {
    fun messages(): Flow<String>

    fun close()
}

/** Keeps the device receiving multicast while discovery runs. */
interface DiscoveryNetworkLock {
    fun acquire()

    fun release()
}
