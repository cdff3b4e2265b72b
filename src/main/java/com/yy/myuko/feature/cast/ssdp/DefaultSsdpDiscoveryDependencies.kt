/*
 * Supplies the Android pieces SSDP discovery needs: a Ktor HTTP client, an IO selector, a UDP
 * search transport, a multicast alive listener and a network lock; bindSearchTransport needs a
 * selector from createSelector.
 */
package com.yy.myuko.feature.cast.ssdp

import android.content.Context
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.UserAgent
import io.ktor.client.plugins.UserAgentConfig
import io.ktor.network.selector.SelectorManager
import io.ktor.network.sockets.SocketOptions
import io.ktor.network.sockets.aSocket
import kotlinx.coroutines.Dispatchers

/**
 * SSDP discovery platform dependencies for Android.
 *
 * Each factory call creates a new instance.
 */
internal object DefaultSsdpDiscoveryDependencies : SsdpDiscoveryDependencies {

    override fun createHttpClient(): HttpClient =
        HttpClient {
            // Timeouts and the user agent are applied at install through the private configure
            // functions below.
            install(HttpTimeout, ::configureHttpTimeout)
            install(UserAgent, ::configureUserAgent)
        }

    override fun createSelector(): SelectorManager = SelectorManager(Dispatchers.IO)

    override suspend fun bindSearchTransport(selector: SelectorManager): SsdpSearchTransport {
        // Binding port 0 lets the OS pick a free ephemeral port, so no fixed local port is
        // claimed.
        val socket = aSocket(selector)
            .udp()
            .bind(port = 0, configure = ::configureSearchSocket)

        return KtorSsdpSearchTransport(socket)
    }

    override fun createAliveListener(): SsdpMessageSource {
        // Standard SSDP multicast group and port, where devices send their alive notifications.
        return createPlatformSsdpAliveListener(
            "239.255.255.250",
            1900,
        )
    }

    override fun createNetworkLock(context: Context): DiscoveryNetworkLock {
        return PlatformDiscoveryNetworkLock(context)
    }

    /**
     * Connecting fails after 2 s, and the whole request, including slow reads, is capped at 3 s.
     */
    private fun configureHttpTimeout(config: HttpTimeoutConfig) {
        config.connectTimeoutMillis = 2_000
        config.requestTimeoutMillis = 3_000
        config.socketTimeoutMillis = 3_000
    }

    private fun configureUserAgent(config: UserAgentConfig) {
        config.agent = "UPnPCast/1.0"
    }

    private fun configureSearchSocket(options: SocketOptions.UDPSocketOptions) {
        options.reuseAddress = true
    }
}
