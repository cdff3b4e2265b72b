package com.yy.myuko.feature.encryptionsdk.core

/**
 * A registered cipher: its (vault-held) [name], key length and node factory. [id] is the
 * fingerprint of name and key length, set on registration.
 */
class AlgorithmDefinition(
    val name: String,
    val keyLength: Int,
    val factory: (ByteArray) -> Node,
    val testOnly: Boolean = false,
) {
    var id: UByte = 0u
}
