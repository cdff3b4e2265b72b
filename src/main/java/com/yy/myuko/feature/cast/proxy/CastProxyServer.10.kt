package com.yy.myuko.feature.cast.proxy

import io.ktor.http.HttpStatusCode
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.readAvailable
import io.ktor.utils.io.writeFully
import io.ktor.utils.io.writeStringUtf8
import kotlinx.coroutines.yield

class CastProxyServer {

  // Downstream response writer: copies bodies, writes status and headers, and finishes the response.
  class DownstreamResponse(private val output: ByteWriteChannel) {
    var isCommitted = false
      private set

    suspend fun respond(code: HttpStatusCode) {
      // An empty body still needs Content-Length 0.
      writeHead(code, listOf("Content-Length" to "0"))
      finish()
    }

    suspend fun writeHead(code: HttpStatusCode, headers: List<Pair<String, String>>) {
      check(!isCommitted) { "下游响应已经提交" }
      // Set before writing, so a head whose write fails still counts as committed and cannot be
      // sent twice.
      isCommitted = true
      withWriteTimeout {
        output.writeStringUtf8("HTTP/1.1 ${code.value} ${code.description}\r\n")
        headers.forEach { (name, value) -> output.writeStringUtf8("$name: $value\r\n") }
        output.writeStringUtf8("Connection: close\r\n\r\n")
        output.flush()
      }
    }

    suspend fun copyBody(channel: ByteReadChannel) {
      val buffer = ByteArray(65536)
      while (true) {
        val read = channel.readAvailable(buffer, 0, buffer.size)
        if (read < 0) break
        when {
          // Zero means no bytes yet; a negative count means the source is closed.
          read == 0 -> yield()
          else -> withWriteTimeout {
            output.writeFully(buffer, 0, read)
            output.flush()
          }
        }
      }
    }

    suspend fun writeBody(bytes: ByteArray) {
      var offset = 0
      while (offset < bytes.size) {
        val length = minOf(65536, bytes.size - offset)
        withWriteTimeout {
          // The third argument is an end index, not a length. For example, 100000 bytes are
          // written as 0..65536, then 65536..100000.
          output.writeFully(bytes, offset, offset + length)
          output.flush()
        }
        offset += length
      }
    }

    suspend fun finish() {
      withWriteTimeout { output.flushAndClose() }
    }
  }
}
