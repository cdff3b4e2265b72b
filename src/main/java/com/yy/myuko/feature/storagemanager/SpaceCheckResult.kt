package com.yy.myuko.feature.storagemanager

/** Typed result for a pre-flight space check. */
sealed interface SpaceCheckResult {
    /**
     * Singleton with a private constructor. Equality is by type, and the hash is a fixed constant.
     */
    data object Sufficient : SpaceCheckResult

    /**
     * Equality and hash cover all three amounts. reclaimable has no getter, so callers never read
     * it.
     *
     * Argument order is required, available, reclaimable.
     */
    data class Insufficient(
        val required: Long,
        val available: Long,
        private val reclaimable: Long,
    ) : SpaceCheckResult
}
