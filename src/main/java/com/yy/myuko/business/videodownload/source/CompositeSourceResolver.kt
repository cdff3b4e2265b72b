/*
 * Routes each player code to the first listed resolver that accepts it, so list order sets
 * priority.
 */
package com.yy.myuko.business.videodownload.source

class CompositeSourceResolver(
    private val resolvers: List<SourceResolver>,
) : SourceResolver {

    override fun canResolve(playerCode: String): Boolean {
        return resolvers.any { it.canResolve(playerCode) }
    }

    override suspend fun resolve(
        startTimeMs: Long,
        playerCode: String,
        retryCount: Int,
    ): ResolvedSource {
        // Throws when nothing matches, including with an empty list.
        val resolver = resolvers.firstOrNull { it.canResolve(playerCode) }
            ?: throw NoSuchElementException("No resolver found for playerCode: $playerCode")
        return resolver.resolve(startTimeMs, playerCode, retryCount)
    }
}
