/*
 * Supplies what SSDP discovery runs on: the socket selector, the M-SEARCH transport bound with a
 * selector, the NOTIFY listener, the HTTP client and the multicast lock.
 */
package com.yy.myuko.feature.cast.ssdp

import android.content.Context
import io.ktor.client.HttpClient
import io.ktor.network.selector.SelectorManager

interface SsdpDiscoveryDependencies {
    fun createSelector(): SelectorManager

    suspend fun bindSearchTransport(selector: SelectorManager): SsdpSearchTransport

    fun createAliveListener(): SsdpMessageSource

    fun createHttpClient(): HttpClient

    fun createNetworkLock(context: Context): DiscoveryNetworkLock
}
