/*
 * Sends SSDP M-SEARCH requests over a bound ktor UDP socket and exposes each received datagram as
 * UTF-8 text through a cold flow. The request goes to the host and port from ssdpSearchTarget.
 * Send failures other than cancellation are only logged, so collectors keep receiving responses.
 */
package com.yy.myuko.feature.cast.ssdp

import io.ktor.network.sockets.BoundDatagramSocket
import io.ktor.network.sockets.Datagram
import io.ktor.network.sockets.InetSocketAddress
import io.ktor.network.sockets.isClosed
import io.ktor.utils.io.core.readText
import io.ktor.utils.io.core.toByteArray
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.io.Buffer

/**
 * ktor-network 专属的 SSDP 搜索传输层。
 *
 * 通过 [messages] 把收到的响应抽象成 `Flow<String>`。
 */
internal class KtorSsdpSearchTransport(private val socket: BoundDatagramSocket) : SsdpSearchTransport {

    /**
     * Each collector runs its own receive loop on the shared socket, and the closed check happens
     * only between receives.
     */
    override fun messages(): Flow<String> = flow {
        while (!socket.isClosed) {
            emit(socket.receive().packet.readText(Charsets.UTF_8))
        }
    }

    override suspend fun sendSearchRequest(searchTarget: String, mx: Int) {
        val (host, port) = ssdpSearchTarget()
        val request = buildString {
            append("M-SEARCH * HTTP/1.1\r\n")
            append("HOST: $host:$port\r\n")
            append("MAN: \"ssdp:discover\"\r\n")
            append("MX: $mx\r\n")
            append("ST: $searchTarget\r\n")
            // The empty CRLF line ends the header block; without it the message has no terminator.
            append("\r\n")
        }.toByteArray()
        val address = InetSocketAddress(host, port)

        try {
            socket.send(
                Datagram(
                    packet = Buffer().apply { write(request, 0, request.size) },
                    address = address,
                ),
            )
        } catch (error: CancellationException) {
            // Cancellation is rethrown so the coroutine stops instead of being logged as a send
            // failure.
            throw error
        } catch (error: Exception) {
            discoveryLogger.w {
                "M-SEARCH 发送失败: stage=send, reason=${safeTypeName(error)}"
            }
        }
    }

    override fun close() {
        if (!socket.isClosed) {
            socket.close()
        }
    }
}
