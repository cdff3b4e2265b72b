/*
 * Registers an algorithm named by S(6u) whose factory accepts only a 16-byte key and builds an N06
 * from it.
 */
@file:JvmName("MagicBlowfishKt")

package com.yy.myuko.feature.encryptionsdk.crypto

import com.yy.myuko.feature.encryptionsdk.core.AlgorithmDefinition
import com.yy.myuko.feature.encryptionsdk.core.computeFingerprint
import com.yy.myuko.feature.encryptionsdk.core.registerAlgorithm
import com.yy.myuko.feature.encryptionsdk.security.S

private val id: UByte by lazy { computeFingerprint(S(6u), 16) }

/**
 * Any other key length fails with the S(11u) message; a repeated call throws on the duplicate ID.
 */
fun registerMagicBlowfish() {
    registerAlgorithm(
        AlgorithmDefinition(
            name = S(6u),
            keyLength = 16,
            factory = {
                require(it.size == 16) { S(11u) }
                N06(it)
            }
        )
    )
}
