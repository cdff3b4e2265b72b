/*
 * Registers an algorithm named by S(5u) whose factory accepts only a 44-byte key and builds an N05
 * from it.
 */
@file:JvmName("MagicChaCha20Kt")

package com.yy.myuko.feature.encryptionsdk.crypto

import com.yy.myuko.feature.encryptionsdk.core.AlgorithmDefinition
import com.yy.myuko.feature.encryptionsdk.core.computeFingerprint
import com.yy.myuko.feature.encryptionsdk.core.registerAlgorithm
import com.yy.myuko.feature.encryptionsdk.security.S

private val id: UByte by lazy { computeFingerprint(S(5u), 44) }

/**
 * Any other key length fails with the S(10u) message; a repeated call throws on the duplicate ID.
 */
fun registerMagicChaCha20() {
    registerAlgorithm(
        AlgorithmDefinition(
            name = S(5u),
            keyLength = 44,
            factory = {
                require(it.size == 44) { S(10u) }
                N05(it)
            }
        )
    )
}
