package com.yy.myuko.feature.cast.proxy

import io.ktor.http.HttpStatusCode
import io.ktor.utils.io.ByteWriteChannel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CastProxyServer {
    private val registryMutex = Mutex()
    private var activeSessionId: Long = 0L

    private suspend fun respondText(channel: ByteWriteChannel, code: HttpStatusCode) {
        writeResponseHead(channel, code, listOf("Content-Length" to "0"))
        channel.flushAndClose()
    }

    private suspend fun respondWithLocalMedia(
        response: LocalMediaResponse,
        headOnly: Boolean,
        downstream: DownstreamResponse,
        bytes: ByteArray? = null,
    ) {
        val rangeStatus = if (response.range != null) {
            HttpStatusCode.PartialContent
        } else {
            HttpStatusCode.OK
        }
        val headers = mutableListOf<Pair<String, String>>()
        headers += "Content-Type" to response.contentType
        response.contentLength?.let {
            headers += "Content-Length" to it.toString()
        }
        headers += "Accept-Ranges" to "bytes"
        val range = response.range
        if (range != null && response.totalLength != null && response.contentLength != null) {
            // Open-ended ranges end at the last byte sent. For example, start 100 with length 50
            // gives "bytes 100-149/<total>".
            val end = range.endInclusive ?: (range.start + response.contentLength - 1L)
            headers += "Content-Range" to
                "bytes ${range.start}-$end/${response.totalLength}"
        }
        downstream.writeHead(rangeStatus, headers)
        if (!headOnly) {
            // Prefix bytes are written before the streamed body.
            bytes?.let { downstream.writeBody(it) }
            downstream.copyBody(response.body)
        }
        downstream.finish()
    }

    private suspend fun rewriteLocalPlaylist(
        entry: ProxyEntry,
        playlist: String,
        host: String?,
        sessionId: Long,
    ): String {
        val source = requireNotNull(entry.localSource)
        val path = requireNotNull(entry.localPath)
        val root = requireNotNull(entry.localRootDirectory)
        // A repeated reference gets one token, and the set keeps first-seen order.
        val paths = LinkedHashSet<String>()
        // First pass only collects the referenced paths; its output is discarded.
        rewriteLocalM3u8(root, path, playlist) { value ->
            paths.add(value)
            value
        }
        registryMutex.withLock {
            // Checked under the lock so that no tokens are registered for a session that stopped
            // while the first pass ran; the caller gets an exception instead.
            if (activeSessionId != sessionId) {
                throw IllegalStateException("代理服务器会话已停止")
            }
            val urls = paths.associateWith { childPath ->
                tokenForEntry(
                    ProxyEntry(
                        upstreamUrl = null,
                        localSource = source,
                        localPath = childPath,
                        localRootDirectory = root,
                        commonHeaders = emptyMap(),
                        credentialHeaders = emptyMap(),
                        credentialOrigins = emptySet(),
                    ),
                    includeHeaders = false,
                )
            }
            // A null host gives an empty prefix, so links become root-relative, such as
            // "/cast/<token>".
            val prefix = host?.let { "http://$it" }.orEmpty()
            // The same playlist, root and path go through a second pass, so every value should
            // already be a key in urls; getValue throws if one is not.
            val rewritten = rewriteLocalM3u8(root, path, playlist) { value ->
                "$prefix/cast/${urls.getValue(value)}"
            }
            evictDerivedEntries(urls.values.toSet())
            return rewritten
        }
    }

    private suspend fun rewritePlaylist(
        entry: ProxyEntry,
        playlist: String,
        baseUrl: String,
        castPrefix: String,
        sessionId: Long,
    ): String {
        val nested = LinkedHashMap<String, ProxyEntry>()
        // First pass only collects the referenced URLs; its output is discarded.
        rewriteM3u8(playlist, baseUrl) { absoluteUrl ->
            if (nested[absoluteUrl] == null) {
                // URLs are validated here, outside the lock, so an invalid reference fails before
                // any token is issued.
                nested[absoluteUrl] = ProxyEntry(
                    upstreamUrl = validateUpstreamUrl(absoluteUrl),
                    commonHeaders = entry.commonHeaders,
                    credentialHeaders = entry.credentialHeaders,
                    credentialOrigins = entry.credentialOrigins,
                )
            }
            absoluteUrl
        }
        registryMutex.withLock {
            if (activeSessionId != sessionId) {
                throw IllegalStateException("代理服务器会话已停止")
            }
            val urls = nested.mapValues { (_, value) -> tokenForEntry(value, includeHeaders = false) }
            val derivedTokens = urls.values.toSet()
            // The same playlist and baseUrl go through a second pass, so every URL should already
            // be a key in urls; getValue throws if one is not.
            val rewritten = rewriteM3u8(playlist, baseUrl) { absoluteUrl ->
                "$castPrefix/cast/${urls.getValue(absoluteUrl)}"
            }
            evictDerivedEntries(derivedTokens)
            return rewritten
        }
    }

    /**
     * An anonymous class has an empty simple name, so it falls back to "UnknownFailure".
     */
    private fun safeTypeName(e: Throwable): String = e.simpleNameOf() ?: "UnknownFailure"

    private fun Throwable.simpleNameOf(): String? = javaClass.simpleName?.takeIf {
        it.isNotBlank()
    }
}
