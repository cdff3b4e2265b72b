package com.yy.myuko.feature.cast.proxy

import io.ktor.http.HttpStatusCode
import io.ktor.network.sockets.Socket
import io.ktor.network.sockets.openWriteChannel
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readAvailable
import kotlinx.coroutines.yield

class CastProxyServer {

    // ── Low-level I/O ────────────────────────────────────────────────────────

    private suspend fun readPrefix(channel: ByteReadChannel, limit: Int): ByteArray {
        val buf = ByteArray(limit)
        var offset = 0
        while (offset < limit) {
            val read = channel.readAvailable(buf, offset, limit - offset)
            if (read < 0) break
            if (read == 0) { yield(); continue }   // nothing available yet — yield to avoid busy-spin
            offset += read
        }
        // Shorter than limit when the channel closes first.
        return buf.copyOf(offset)
    }

    class RequestHeadersTooLargeException : Exception()

    private suspend fun readProxyRequest(channel: ByteReadChannel): ProxyRequest? {
        val maxBytes = 64 * 1024
        val buf = ByteArray(maxBytes)
        var total = 0
        var lineStart = 0
        var headerLineCount = 0
        var headersComplete = false

        while (total < buf.size) {
            val toRead = minOf(1024, buf.size - total)
            val read = channel.readAvailable(buf, total, toRead)
            if (read < 0) {
                // A stream closed before any byte gives null; one closed mid-headers throws the
                // same exception as an oversized block.
                if (total == 0) return null
                throw RequestHeadersTooLargeException()
            }
            if (read == 0) { yield(); continue }   // nothing available yet — yield to avoid busy-spin
            val scanStart = total
            total += read
            for (i in scanStart until total) {
                if (buf[i] != '\n'.code.toByte()) continue
                val lineLen = i - lineStart
                // An empty line (LF or CRLF) ends the header block
                if (lineLen == 0 || (lineLen == 1 && buf[lineStart] == '\r'.code.toByte())) {
                    headersComplete = true
                    // Cut total to just past the blank line so the decoded text holds only the
                    // header block; bytes read after it in the same chunk are not parsed.
                    total = i + 1
                    break
                }
                // The request line counts too, so at most 100 lines are accepted before the blank
                // line.
                headerLineCount++
                if (headerLineCount > 100) {
                    throw RequestHeadersTooLargeException()
                }
                lineStart = i + 1
            }
            if (headersComplete) break
        }
        /**
         * All 64 KiB read with no blank line seen.
         */
        if (!headersComplete) throw RequestHeadersTooLargeException()

        val raw = buf.copyOf(total).decodeToString()
        val lines = raw.lines()
        val requestLine = lines.firstOrNull()?.trimEnd('\r') ?: return null
        val parts = requestLine.split(' ')
        /**
         * A request line with no space gives empty method and path rather than null.
         */
        if (parts.size < 2) return ProxyRequest("", "", emptyMap())
        val headers = buildMap {
            for (line in lines.drop(1)) {
                val clean = line.trimEnd('\r')
                val sep = clean.indexOf(':')
                if (sep <= 0) continue
                // Names are lowercased; a repeated header keeps its last value.
                put(clean.take(sep).trim().lowercase(), clean.substring(sep + 1).trim())
            }
        }
        return ProxyRequest(parts[0].uppercase(), parts[1], headers)
    }

    private suspend fun rejectConnection(socket: Socket) {
        // A failed 503 write is ignored so the socket is still closed.
        runCatching {
            respondText(socket.openWriteChannel(autoFlush = false), HttpStatusCode.ServiceUnavailable)
        }
        runCatching { socket.close() }
    }
}
