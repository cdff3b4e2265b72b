/*
 * Builds a Chain by pairing each algorithm ID with the key at the same index and calling that ID's
 * registered factory.
 */
@file:JvmName("ChainKt")

package com.yy.myuko.feature.encryptionsdk.core

fun buildChainFromKeys(algoIDs: List<UByte>, keys: List<ByteArray>): Chain {
    // Extra keys are ignored, while fewer keys than IDs fail before any node is built.
    require(keys.size >= algoIDs.size) { "not enough keys (${keys.size}) for ${algoIDs.size} algorithms" }
    val nodes = algoIDs.mapIndexed { i, id ->
        val def = getAlgorithm(id) ?: error("algorithm 0x${id.toString(16)} not found")
        def.factory(keys[i])
    }
    return Chain(nodes)
}
