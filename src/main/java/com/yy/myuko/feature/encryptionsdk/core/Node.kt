package com.yy.myuko.feature.encryptionsdk.core

/** One cipher step of a [Chain]. */
interface Node {
    fun encrypt(src: ByteArray): ByteArray

    fun decrypt(src: ByteArray): ByteArray
}

/** A [Node] that can work in a caller-supplied scratch buffer. */
interface BufferedNode : Node {
    fun encryptBuf(scratch: ByteArray?, src: ByteArray): ByteArray

    fun decryptBuf(scratch: ByteArray?, src: ByteArray): ByteArray
}
