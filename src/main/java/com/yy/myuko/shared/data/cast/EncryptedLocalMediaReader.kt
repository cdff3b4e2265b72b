/*
 * Reads plaintext bytes in sequence from a random-access source, starting at a given offset and
 * advancing by each positive read count.
 */
package com.yy.myuko.shared.data.cast

import com.yy.myuko.feature.mediacrypto.RandomAccessSource

internal class EncryptedLocalMediaReader(
    private val source: RandomAccessSource,
    private var position: Long,
) : LocalMediaReader {
    override fun read(buffer: ByteArray, length: Int): Int = source.read(position, buffer, 0, length).also { read ->
        if (read > 0) position += read
    }

    override fun close() {
        source.close()
    }
}
