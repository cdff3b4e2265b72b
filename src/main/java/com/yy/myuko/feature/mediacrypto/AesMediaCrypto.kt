/*
 * Encrypts media files with AES-128 in CTR mode behind a 16-byte random initial counter stored as
 * the file header. The sinks encrypt bytes as they are written, starting the keystream at plain
 * offset 0 or, when resuming, at the given offset after the header. The decrypting source reads
 * ciphertext at header plus position and decrypts it with a cipher built for that position on each
 * read. cipherAt is the one place that maps a plain offset to its counter block and keystream
 * byte.
 */
package com.yy.myuko.feature.mediacrypto

import java.io.File
import java.io.RandomAccessFile
import java.math.BigInteger
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.io.Buffer
import kotlinx.io.RawSink
import kotlinx.io.Sink
import kotlinx.io.buffered
import kotlinx.io.files.Path
import kotlinx.io.readByteArray

/**
 * [MediaCrypto] with AES-128 in CTR mode, so a file can be appended to and read at any offset.
 *
 * File layout: a 16-byte random counter start, then the ciphertext of the plain bytes.
 */
class AesMediaCrypto(
    private val key: ByteArray,
) : MediaCrypto {

    init {
        // A 16-byte key selects AES-128; any other size fails at construction.
        require(key.size == 16) { "AES-128 key must be 16 bytes" }
    }

    override fun encryptingSink(target: Path): Sink {
        val iv = ByteArray(HEADER_SIZE).also { SecureRandom().nextBytes(it) }
        val file = RandomAccessFile(File(target.toString()), "rw")
        // Truncates any previous content so a fresh header and stream start at plain offset 0.
        file.setLength(0)
        file.write(iv)
        return EncryptingRawSink(file, iv, 0L).buffered()
    }

    override fun resumingEncryptingSink(existing: Path, existingOffset: Long): Sink {
        val file = RandomAccessFile(File(existing.toString()), "rw")
        val iv = ByteArray(HEADER_SIZE)
        file.seek(0)
        file.readFully(iv)
        // Drops bytes past existingOffset so the next write lands exactly where the resumed
        // keystream begins.
        file.setLength(HEADER_SIZE + existingOffset)
        file.seek(HEADER_SIZE + existingOffset)
        return EncryptingRawSink(file, iv, existingOffset).buffered()
    }

    override fun decryptingRandomAccess(encrypted: Path): RandomAccessSource {
        val file = RandomAccessFile(File(encrypted.toString()), "r")
        val iv = ByteArray(HEADER_SIZE)
        file.readFully(iv)
        return DecryptingRandomAccessSource(file, iv)
    }

    /** A CTR cipher positioned at plain offset [position]. */
    private fun cipherAt(mode: Int, iv: ByteArray, position: Long): Cipher {
        // Position 37 gives block 2, so the counter is iv + 2, and the skip of 5 below discards
        // that block's first 5 keystream bytes.
        val block = position / HEADER_SIZE
        val counter = BigInteger(1, iv).add(BigInteger.valueOf(block))
            .mod(BigInteger.ONE.shiftLeft(128))
            .toByteArray()
            .takeLast(HEADER_SIZE)
            .toByteArray()
        // BigInteger bytes can be shorter than 16 with leading zeros dropped, or carry a sign byte
        // that takeLast trims; left zero padding restores 16 bytes.
        val counterBytes = ByteArray(HEADER_SIZE - counter.size) + counter
        val cipher = Cipher.getInstance("AES/CTR/NoPadding")
        cipher.init(mode, SecretKeySpec(key, "AES"), IvParameterSpec(counterBytes))
        val skip = (position % HEADER_SIZE).toInt()
        // Feeding zeros consumes keystream without using the output, so the next update lines up
        // with position.
        if (skip > 0) cipher.update(ByteArray(skip))
        return cipher
    }

    private inner class EncryptingRawSink(
        private val file: RandomAccessFile,
        iv: ByteArray,
        startPosition: Long,
    ) : RawSink {
        private val cipher = cipherAt(Cipher.ENCRYPT_MODE, iv, startPosition)

        override fun write(source: Buffer, byteCount: Long) {
            val plain = source.readByteArray(byteCount.toInt())
            cipher.update(plain)?.let(file::write)
        }

        override fun flush() {
            file.fd.sync()
        }

        override fun close() {
            file.close()
        }
    }

    private inner class DecryptingRandomAccessSource(
        private val file: RandomAccessFile,
        private val iv: ByteArray,
    ) : RandomAccessSource {
        override val size: Long
            get() = (file.length() - HEADER_SIZE).coerceAtLeast(0L)

        override fun read(position: Long, buffer: ByteArray, offset: Int, length: Int): Int {
            // Reads at or past the plain size report the end with -1.
            if (position >= size) return -1
            val count = minOf(length.toLong(), size - position).toInt()
            val encrypted = ByteArray(count)
            file.seek(HEADER_SIZE + position)
            file.readFully(encrypted)
            val plain = cipherAt(Cipher.DECRYPT_MODE, iv, position).update(encrypted)
            plain.copyInto(buffer, offset)
            return count
        }

        override fun close() {
            file.close()
        }
    }

    private companion object {
        const val HEADER_SIZE = 16
    }
}
