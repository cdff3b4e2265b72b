/*
 * Registers an algorithm named by S(1u) whose factory accepts only an 8-byte key and builds an N01
 * from it.
 */
@file:JvmName("MagicXorKt")

package com.yy.myuko.feature.encryptionsdk.crypto

import com.yy.myuko.feature.encryptionsdk.core.AlgorithmDefinition
import com.yy.myuko.feature.encryptionsdk.core.computeFingerprint
import com.yy.myuko.feature.encryptionsdk.core.registerAlgorithm
import com.yy.myuko.feature.encryptionsdk.security.S

private val id: UByte by lazy { computeFingerprint(S(1u), 8) }

/**
 * Any other key length fails with the S(7u) message; a repeated call throws on the duplicate ID.
 */
fun registerMagicXor() {
    registerAlgorithm(
        AlgorithmDefinition(
            name = S(1u),
            keyLength = 8,
            factory = {
                require(it.size == 8) { S(7u) }
                N01(it)
            }
        )
    )
}
