package com.yy.myuko.shared.data.cast

import kotlinx.io.Buffer
import kotlinx.io.RawSource

/**
 * Opens the reader lazily on the first read and serves at most [remaining] bytes, in chunks
 * of up to 64 KiB.
 */
internal class LocalMediaRawSource(
    private val openReader: () -> LocalMediaReader,
    private var remaining: Long,
) : RawSource {
    private var reader: LocalMediaReader? = null

    override fun readAtMostTo(sink: Buffer, byteCount: Long): Long {
        if (remaining <= 0) return -1
        // The read is bounded by the request, the bytes left and 64 KiB. For example, 10 bytes
        // remaining and a request of 8192 reads 10.
        val capacity = minOf(byteCount, minOf(remaining, 65_536L)).toInt()
        val buffer = ByteArray(capacity)
        val currentReader = reader ?: openReader().also { reader = it }
        val read = currentReader.read(buffer, buffer.size)
        // A zero or negative read ends the stream even if bytes are still owed.
        if (read <= 0) return -1
        sink.write(buffer, 0, read)
        remaining -= read
        return read.toLong()
    }

    override fun close() {
        // If no read happened, the reader was never opened, so there is nothing to close.
        reader?.close()
        reader = null
    }
}
