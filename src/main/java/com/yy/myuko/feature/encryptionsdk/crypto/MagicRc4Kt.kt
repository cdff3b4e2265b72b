/*
 * Registers an algorithm named by S(2u) whose factory accepts only a 16-byte key and builds an N02
 * from it.
 */
@file:JvmName("MagicRc4Kt")

package com.yy.myuko.feature.encryptionsdk.crypto

import com.yy.myuko.feature.encryptionsdk.core.AlgorithmDefinition
import com.yy.myuko.feature.encryptionsdk.core.computeFingerprint
import com.yy.myuko.feature.encryptionsdk.core.registerAlgorithm
import com.yy.myuko.feature.encryptionsdk.security.S

private val id: UByte by lazy { computeFingerprint(S(2u), 16) }

/**
 * Any other key length fails with the S(8u) message; a repeated call throws on the duplicate ID.
 */
fun registerMagicRc4() {
    registerAlgorithm(
        AlgorithmDefinition(
            name = S(2u),
            keyLength = 16,
            factory = {
                require(it.size == 16) { S(8u) }
                N02(it)
            }
        )
    )
}
