/*
 * Big-endian helpers for a chunk stream: intToBeBytes writes an Int as four bytes, high byte
 * first, and beInt reads one back from an offset.
 */
@file:JvmName("ChunkEncryptorKt")

package com.yy.myuko.feature.encryptionsdk.stream

internal val MAGIC: ByteArray = "".encodeToByteArray()

internal fun intToBeBytes(n: Int): ByteArray =
    byteArrayOf((n ushr 24).toByte(), (n ushr 16).toByte(), (n ushr 8).toByte(), n.toByte())

/**
 * Masking each byte with 255 stops sign extension, so bytes 00 00 01 FF give 511. The array needs
 * at least off + 4 bytes.
 */
internal fun beInt(b: ByteArray, off: Int): Int =
    (b[off].toInt() and 255 shl 24) or (b[off + 1].toInt() and 255 shl 16) or
        (b[off + 2].toInt() and 255 shl 8) or (b[off + 3].toInt() and 255)
