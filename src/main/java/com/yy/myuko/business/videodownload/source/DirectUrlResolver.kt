/*
 * Accepts any http or https player code as already playable and returns it unchanged as the source
 * URL, with no extra headers.
 */
package com.yy.myuko.business.videodownload.source

class DirectUrlResolver : SourceResolver {

    override fun canResolve(playerCode: String): Boolean {
        return playerCode.startsWith("http://") || playerCode.startsWith("https://")
    }

    override suspend fun resolve(
        startTimeMs: Long,
        playerCode: String,
        retryCount: Int,
    ): ResolvedSource {
        return ResolvedSource(
            url = playerCode,
            headers = emptyMap(),
        )
    }
}
