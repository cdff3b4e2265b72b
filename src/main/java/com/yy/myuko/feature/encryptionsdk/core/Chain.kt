/*
 * Passes bytes through an ordered list of nodes, each output feeding the next node; decrypt walks
 * the same list backwards.
 */
package com.yy.myuko.feature.encryptionsdk.core

class Chain(private val nodes: List<Node>) {
    fun encrypt(src: ByteArray): ByteArray {
        var buf = src
        for (node in nodes) {
            // BufferedNode instances go through encryptBuf with a null first argument; every other
            // node uses plain encrypt.
            buf = if (node is BufferedNode) node.encryptBuf(null, buf) else node.encrypt(buf)
        }
        return buf
    }

    // Nodes are undone in reverse order of encryption
    fun decrypt(src: ByteArray): ByteArray {
        var buf = src
        for (i in nodes.indices.reversed()) {
            val node = nodes[i]
            buf = if (node is BufferedNode) node.decryptBuf(null, buf) else node.decrypt(buf)
        }
        return buf
    }
}
