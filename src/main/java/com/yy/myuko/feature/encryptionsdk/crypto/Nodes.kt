package com.yy.myuko.feature.encryptionsdk.crypto

import com.yy.myuko.feature.encryptionsdk.core.Node

/**
 * Cipher nodes N01..N06 (registered by MagicXor, MagicRc4, MagicBase64, MagicTea, MagicChaCha20
 * and MagicBlowfish). Their bodies are not part of this source; a node refuses to run.
 */
abstract class AbsentNode(private val label: String) : Node {
    override fun encrypt(src: ByteArray): ByteArray = throw absent()

    override fun decrypt(src: ByteArray): ByteArray = throw absent()

    private fun absent() = UnsupportedOperationException("$label 的实现不在本构建中")
}

class N01(key: ByteArray) : AbsentNode("N01(${key.size}B key)")
class N02(key: ByteArray) : AbsentNode("N02(${key.size}B key)")
class N03 : AbsentNode("N03")
class N04(key: ByteArray) : AbsentNode("N04(${key.size}B key)")
class N05(key: ByteArray) : AbsentNode("N05(${key.size}B key)")
class N06(key: ByteArray) : AbsentNode("N06(${key.size}B key)")
