package com.yy.myuko.shared.data.cast

import java.io.RandomAccessFile
import kotlinx.io.files.Path

/** Sequential reads of a local media file from a start offset. */
internal interface LocalMediaReader : AutoCloseable {
    /** Reads up to [length] bytes into [buffer]; -1 at the end. */
    fun read(buffer: ByteArray, length: Int): Int

    override fun close()
}

/** Reads an unencrypted file from [start]. */
internal class PlainLocalMediaReader(path: Path, start: Long) : LocalMediaReader {
    private val file = RandomAccessFile(path.toString(), "r").apply { seek(start) }

    override fun read(buffer: ByteArray, length: Int): Int = file.read(buffer, 0, length)

    override fun close() {
        file.close()
    }
}
