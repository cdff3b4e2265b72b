package com.yy.myuko.shared.domain.video.model

/**
 * Id of a video known only on this device: an old app's download whose id the server could not
 * map. It is the old id negated, so it never meets a server id (always positive).
 */
object LocalOnlyVideoId {
    fun of(legacyVid: Long): Long = -legacyVid

    fun isSentinel(videoId: Long): Boolean = videoId < 0
}
