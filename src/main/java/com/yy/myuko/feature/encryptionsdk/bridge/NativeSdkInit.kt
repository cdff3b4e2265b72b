/*
 * Hands the native SDK the production algorithm table once per process. Each active key id gets a
 * slot holding the id, a native algorithm id looked up by the algorithm's name, and its key
 * length; two vault-held labels go along with them. The flag is set only after nativeSdkInit
 * returns, so a call that throws is tried again next time. An empty production list returns
 * without setting the flag.
 */
@file:JvmName("NativeSdkInitKt")

package com.yy.myuko.feature.encryptionsdk.bridge

import com.yy.myuko.feature.encryptionsdk.core.getAlgorithm
import com.yy.myuko.feature.encryptionsdk.core.productionAlgorithms
import com.yy.myuko.feature.encryptionsdk.crypto.ensureAlgorithmsRegistered
import com.yy.myuko.feature.encryptionsdk.security.decryptVaultString

@Volatile
private var nativeSdkInitialized = false

/**
 * Maps the six vault-held algorithm names to native ids 1 to 6, pairing vault entry n with id n.
 */
private fun buildNameToMcAlgoIdMap(): Map<String, Int> {
    val pairs = listOf<UShort>(1u, 2u, 3u, 4u, 5u, 6u).zip(listOf(1, 2, 3, 4, 5, 6))
    val destination = LinkedHashMap<String, Int>()
    for ((first, second) in pairs) {
        destination[decryptVaultString(first)] = second
    }
    return destination
}

fun ensureNativeSdkInitialized() {
    if (nativeSdkInitialized) {
        return
    }
    ensureAlgorithmsRegistered()
    val activeKeyIds = productionAlgorithms()
    if (activeKeyIds.isEmpty()) {
        return
    }
    val nameToMcAlgoId = buildNameToMcAlgoIdMap()
    val keyIdsBytes = ByteArray(activeKeyIds.size)
    val mcAlgoIdsBytes = ByteArray(activeKeyIds.size)
    val keyLengths = ShortArray(activeKeyIds.size)
    for (i in activeKeyIds.indices) {
        // A key id with no registered algorithm keeps zero in all three of its slots.
        val algorithm = getAlgorithm(activeKeyIds[i]) ?: continue
        keyIdsBytes[i] = activeKeyIds[i].toByte()
        // A name missing from the map is sent as native id 0.
        mcAlgoIdsBytes[i] = (nameToMcAlgoId[algorithm.name] ?: 0).toByte()
        keyLengths[i] = algorithm.keyLength.toShort()
    }
    val lbRoot = decryptVaultString(15u)
    nativeSdkInit(keyIdsBytes, mcAlgoIdsBytes, keyLengths, lbRoot.encodeToByteArray(), decryptVaultString(16u).encodeToByteArray())
    nativeSdkInitialized = true
}
