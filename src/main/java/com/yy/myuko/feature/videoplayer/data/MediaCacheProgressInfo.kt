package com.yy.myuko.feature.videoplayer.data

/**
 * How much of the media is cached, as consecutive [chunks] from the start to the end; each chunk
 * covers [Chunk.weight] of the whole, relative to the other chunks.
 */
class MediaCacheProgressInfo(
    val chunks: List<Chunk>,
) {
    class Chunk(
        val weight: Float,
        val state: ChunkState,
    )

    companion object {
        /** Nothing known about the cache. */
        val empty: MediaCacheProgressInfo = MediaCacheProgressInfo(emptyList())
    }
}
