package com.yy.myuko.feature.cast.proxy

import io.ktor.client.HttpClient
import io.ktor.http.URLProtocol
import io.ktor.network.selector.SelectorManager
import io.ktor.network.sockets.ServerSocket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Semaphore

class CastProxyServer {
    private var resources: ServerResources? = null

    @Volatile
    private var port: Int = 0

    data class ProxyEntry(
        val url: String?,
        val localSource: LocalMediaSource? = null,
        val localPath: String? = null,
        val localRootDirectory: String? = null,
        val commonHeaders: Map<String, String>,
        val credentialHeaders: Map<String, String>,
        val credentialOrigins: Set<UpstreamOrigin>,
    ) {
        init {
            // Exactly one of a remote URL or a local source must be set.
            require((url == null) != (localSource == null)) { "代理条目必须是远端或本地资源" }
            // A local entry also needs a non-blank path and a non-null root directory, though the
            // root may be blank. Remote entries skip these checks, so local fields set on them are
            // accepted.
            if (localSource != null) {
                require(!localPath.isNullOrBlank()) { "本地资源路径不能为空" }
                requireNotNull(localRootDirectory) { "本地资源根目录不能为空" }
            }
        }
    }

    data class ProxyRequest(
        val method: String,
        val target: String,
        val headers: Map<String, String>,
    )

    class RequestHeadersTooLargeException : Exception()

    data class ServerResources(
        val sessionId: Long,
        private val selector: SelectorManager,
        val serverSocket: ServerSocket,
        private val scope: CoroutineScope,
        val upstreamClient: HttpClient,
        private val upstreamClientOwner: HttpClient,
        val connectionSemaphore: Semaphore,
    )

    class TooManyUpstreamRedirectsException : Exception()

    enum class UpstreamAction {
        Complete,
        RetryWithoutRange,
    }

    /**
     * Equality covers protocol, host and port, so the credentialOrigins set treats entries with
     * the same three values as one origin.
     */
    data class UpstreamOrigin(
        val protocol: URLProtocol,
        val host: String,
        val port: Int,
    )
}
