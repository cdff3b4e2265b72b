/*
 * Registers a keyless algorithm named by S(3u) with key length 0; its factory ignores the key
 * bytes it is handed and builds an N03.
 */
@file:JvmName("MagicBase64Kt")

package com.yy.myuko.feature.encryptionsdk.crypto

import com.yy.myuko.feature.encryptionsdk.core.AlgorithmDefinition
import com.yy.myuko.feature.encryptionsdk.core.computeFingerprint
import com.yy.myuko.feature.encryptionsdk.core.registerAlgorithm
import com.yy.myuko.feature.encryptionsdk.security.S

private val id: UByte by lazy { computeFingerprint(S(3u), 0) }

/**
 * A second call throws, because the same name and length give the same ID.
 */
fun registerMagicBase64() {
    registerAlgorithm(
        AlgorithmDefinition(
            name = S(3u),
            keyLength = 0,
            factory = { N03() }
        )
    )
}
