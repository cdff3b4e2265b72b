package com.yy.myuko.feature.mediacrypto

/**
 * Decrypted view of an encrypted file that can be read at any offset.
 */
interface RandomAccessSource : AutoCloseable {
    /** Size of the plain content in bytes. */
    val size: Long

    /**
     * Reads up to [length] plain bytes starting at [position] into [buffer] at [offset]; returns
     * the count read, or -1 at the end.
     */
    fun read(position: Long, buffer: ByteArray, offset: Int, length: Int): Int

    override fun close()
}
