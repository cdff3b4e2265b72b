@file:JvmName("ProductionKt")

package com.yy.myuko.feature.encryptionsdk.core

/** Lock guarding the production list cache. */
private object Production

@Volatile
private var prodDirty = true

@Volatile
private var prodCache: List<UByte>? = null

fun productionAlgorithms(): List<UByte> {
    if (!prodDirty) {
        prodCache?.let { return it.toList() }
    }
    synchronized(Production) {
        if (!prodDirty) {
            prodCache?.let { return it.toList() }
        }
        // Keep only algorithms that are registered and not marked test-only
        val sorted = availableAlgorithms()
            .filter { algId -> getAlgorithm(algId)?.testOnly == false }
            .sorted()
        prodCache = sorted
        prodDirty = false
        return sorted.toList()
    }
}

fun invalidateProdCache() {
    prodDirty = true
    prodCache = null
}
