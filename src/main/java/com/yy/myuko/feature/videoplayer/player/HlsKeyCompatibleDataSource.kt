/*
 * Wraps an upstream DataSource and passes its data through, except for 32-byte bodies at paths
 * ending in .key. open reads such a body up front, normalizes it with normalizeNonStandardHlsKey
 * and serves it from memory. A non-null bufferedKey switches read into that mode, and both close
 * and a failed open clear it.
 */
package com.yy.myuko.feature.videoplayer.player

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import java.io.IOException
import kotlin.math.min

internal class HlsKeyCompatibleDataSource(
    private val upstream: DataSource,
) : DataSource {
    private var bufferedKey: ByteArray? = null
    private var bufferedKeyPosition: Int = 0

    override fun addTransferListener(transferListener: TransferListener) {
        upstream.addTransferListener(transferListener)
    }

    override fun open(dataSpec: DataSpec): Long {
        val contentLength = upstream.open(dataSpec)
        val uriPath = dataSpec.uri.path
        if (!shouldNormalizeNonStandardHlsKey(uriPath, contentLength)) {
            return contentLength
        }

        try {
            // Read up to 32 bytes of the key body before normalizing it.
            val sourceBuffer = ByteArray(32)
            var totalRead = 0
            // Upstream may return fewer bytes per call, so reads repeat until 32 bytes arrive or
            // input ends. A short body stays short and passes normalization unchanged.
            while (totalRead < 32) {
                val bytesRead = upstream.read(sourceBuffer, totalRead, 32 - totalRead)
                if (bytesRead == C.RESULT_END_OF_INPUT) {
                    break
                }
                totalRead += bytesRead
            }
            val sourceKey = sourceBuffer.copyOf(totalRead)
            val normalizedKey = normalizeNonStandardHlsKey(sourceKey)
            bufferedKey = normalizedKey
            bufferedKeyPosition = 0
            // The reported length is the normalized size: 16 when all 32 bytes are ASCII hex
            // digits, otherwise the number of bytes read.
            return normalizedKey.size.toLong()
        } catch (error: IOException) {
            // A close failure is attached as suppressed, so the original read error is still the
            // one thrown.
            try {
                upstream.close()
            } catch (closeError: IOException) {
                error.addSuppressed(closeError)
            }
            resetState()
            throw error
        }
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        val key = bufferedKey
        if (key == null) {
            return upstream.read(buffer, offset, length)
        }
        if (length == 0) {
            return 0
        }
        if (bufferedKeyPosition >= key.size) {
            return C.RESULT_END_OF_INPUT
        }
        // Example: a 16-byte key at position 10 with length 8 copies 6 bytes, and the next call
        // returns end of input.
        val bytesRead = min(length, key.size - bufferedKeyPosition)
        key.copyInto(
            destination = buffer,
            destinationOffset = offset,
            startIndex = bufferedKeyPosition,
            endIndex = bufferedKeyPosition + bytesRead,
        )
        bufferedKeyPosition += bytesRead
        return bytesRead
    }

    override fun getUri(): Uri? = upstream.uri

    override fun getResponseHeaders(): Map<String, List<String>> {
        return upstream.responseHeaders
    }

    override fun close() {
        try {
            // finally clears the buffered key even if the upstream close throws, so a later open
            // never serves a stale key.
            upstream.close()
        } finally {
            resetState()
        }
    }

    private fun resetState() {
        bufferedKey = null
        bufferedKeyPosition = 0
    }
}
