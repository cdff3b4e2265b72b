/*
 * Pairs a player code with its display name as one immutable value.
 */
package com.yy.myuko.shared.domain.cache.model

data class CachedPlayerCodeInfo(
    val playerCode: String,
    val playerName: String,
)
