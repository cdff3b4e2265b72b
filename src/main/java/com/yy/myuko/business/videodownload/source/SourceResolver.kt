package com.yy.myuko.business.videodownload.source

/**
 * Turns a stored part (video id, player code, episode) into a fetchable URL when the part has
 * none saved.
 */
interface SourceResolver {
    fun canResolve(playerCode: String): Boolean

    suspend fun resolve(
        startTimeMs: Long,
        playerCode: String,
        retryCount: Int,
    ): ResolvedSource
}
