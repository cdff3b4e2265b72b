/*
 * Registers an algorithm named by S(4u) whose factory accepts only a 16-byte key and builds an N04
 * from it.
 */
@file:JvmName("MagicTeaKt")

package com.yy.myuko.feature.encryptionsdk.crypto

import com.yy.myuko.feature.encryptionsdk.core.AlgorithmDefinition
import com.yy.myuko.feature.encryptionsdk.core.computeFingerprint
import com.yy.myuko.feature.encryptionsdk.core.registerAlgorithm
import com.yy.myuko.feature.encryptionsdk.security.S

private val id: UByte by lazy { computeFingerprint(S(4u), 16) }

/**
 * Any other key length fails with the S(9u) message; a repeated call throws on the duplicate ID.
 */
fun registerMagicTea() {
    registerAlgorithm(
        AlgorithmDefinition(
            name = S(4u),
            keyLength = 16,
            factory = {
                require(it.size == 16) { S(9u) }
                N04(it)
            }
        )
    )
}
