/*
 * Keeps a process-wide table of algorithm definitions keyed by a one-byte ID derived from name and
 * key length. registerAlgorithm assigns the ID, rejects zero and duplicates, records it and clears
 * the production cache; lookups read the table back.
 */
@file:JvmName("RegistryKt")

package com.yy.myuko.feature.encryptionsdk.core

import com.yy.myuko.feature.encryptionsdk.platform.sha256
import com.yy.myuko.feature.encryptionsdk.security.S

/**
 * Returns a copy, in registration order.
 */
fun availableAlgorithms(): List<UByte> = knownIDs.toList()

// Folds the SHA-256 digest of the salted name into a single byte by XOR
internal fun computeFingerprint(name: String, keyLength: Int): UByte {
    val salt = S(12u)
    val input = "$salt.$name.$keyLength"
    val hash = sha256(input.encodeToByteArray())
    var id: UByte = 0u
    // Only 256 results exist, so distinct names can share an ID, which registerAlgorithm then
    // rejects.
    for (b in hash) id = id xor b.toUByte()
    return id
}

internal fun getAlgorithm(id: UByte): AlgorithmDefinition? = registry[id]

internal fun registerAlgorithm(def: AlgorithmDefinition) {
    // An empty name keeps whatever id the definition already carries.
    if (def.name.isNotEmpty()) {
        def.id = computeFingerprint(def.name, def.keyLength)
    }
    require(def.id != 0u.toUByte()) { "algorithm ID 0 is reserved (check name field)" }
    require(def.id !in registry) { "algorithm ID ${def.id} (0x${def.id.toString(16)}) already registered (collision for \"${def.name}\")" }
    registry[def.id] = def
    knownIDs.add(def.id)
    // Invalidate production cache when algorithms change
    com.yy.myuko.feature.encryptionsdk.core.invalidateProdCache()
}

private val registry = mutableMapOf<UByte, AlgorithmDefinition>()
private val knownIDs = mutableListOf<UByte>()
