package com.yy.myuko.feature.cast.proxy

import com.yy.myuko.feature.cast.upnp.inferMediaType
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.network.selector.SelectorManager
import io.ktor.network.sockets.InetSocketAddress
import io.ktor.network.sockets.ServerSocket
import io.ktor.network.sockets.aSocket
import io.ktor.utils.io.ByteWriteChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout

public class CastProxyServer(
    private val createUpstreamClient: () -> HttpClient = { HttpClient(CIO) },
) {
    private var connectionLimits: ConnectionLimits = ConnectionLimits()
    private val lifecycleMutex = Mutex()
    private val registryMutex = Mutex()
    private var resources: ServerResources? = null
    private var activeSessionId: Long = 0
    private var nextSessionId: Long = 0

    @Volatile
    private var port: Int = 0

    public suspend fun registerLocalForCast(
        mediaName: String,
        source: LocalMediaSource,
        hostIp: String,
        mediaType: String? = null,
    ): ProxiedMedia = ProxiedMedia(
        proxyUrl(id = registerLocal(mediaName, source), hostIp = hostIp),
        mediaType ?: inferMediaType(mediaName),
    )

    public suspend fun start(requestedPort: Int): Int = lifecycleMutex.withLock {
        // Calling start again while running is a no-op: the existing port is returned and
        // requestedPort is ignored.
        resources?.let { return port }

        var localSelector: SelectorManager? = null
        var localServerSocket: ServerSocket? = null
        var localUpstream: HttpClient? = null
        var localUpstreamLifetime: HttpClient? = null
        var localScope: CoroutineScope? = null

        try {
            localSelector = SelectorManager(Dispatchers.IO)
            localServerSocket = aSocket(localSelector)
                .tcp()
                .bind(hostname = "0.0.0.0", port = requestedPort)
            localUpstreamLifetime = createUpstreamClient()
            // Redirects and non-2xx upstream responses come back as plain responses instead of
            // being followed or thrown.
            localUpstream = localUpstreamLifetime.config {
                followRedirects = false
                expectSuccess = false
            }
            // SupervisorJob keeps one failing connection from cancelling the accept loop or other
            // connections.
            localScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
            // Session ids are never reused, even after a failed start.
            val id = nextSessionId
            nextSessionId += 1
            val resources = ServerResources(
                id = id,
                selector = localSelector,
                serverSocket = localServerSocket,
                scope = localScope,
                upstream = localUpstream,
                upstreamLifetime = localUpstreamLifetime,
                connectionSlots = Semaphore(connectionLimits.maxConcurrentConnections),
            )

            // Read back from the socket because requestedPort 0 lets the OS choose a free port.
            val boundPort = (localServerSocket.localAddress as InetSocketAddress).port
            // resources, activeSessionId and port are published together so readers holding
            // registryMutex see a matching set.
            registryMutex.withLock {
                this.resources = resources
                activeSessionId = id
                port = boundPort
            }
            localScope.launch { acceptConnections(this, resources) }
            return port
        } catch (t: Throwable) {
            // Release whatever was created before the failure.
            localScope?.cancel()
            // Each close is guarded so one failure still lets the rest run and the original error
            // is rethrown.
            runCatching { localUpstream?.close() }
            runCatching { localUpstreamLifetime?.close() }
            runCatching { localServerSocket?.close() }
            runCatching { localSelector?.close() }
            throw t
        }
    }

    internal class DownstreamResponse(
        private val output: ByteWriteChannel,
        private val writeTimeoutMillis: Long,
    ) {
        private var isCommitted = false

        /**
         * A timeout raises TimeoutCancellationException, so a stalled receiver cannot block a
         * write indefinitely.
         */
        private suspend fun <T> withWriteTimeout(block: suspend () -> T): T {
            return withTimeout(writeTimeoutMillis) { block() }
        }
    }

    public data class ConnectionLimits(
        public val requestHeaderTimeoutMillis: Long = 5_000,
        public val maxConcurrentConnections: Int = 32,
    )
}
