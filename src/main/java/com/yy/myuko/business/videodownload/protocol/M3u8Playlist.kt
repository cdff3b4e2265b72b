/*
 * Holds the two results of parsing: a media playlist of segments, key ranges and header values, or
 * a master list of variants.
 */
package com.yy.myuko.business.videodownload.protocol

sealed interface M3u8Playlist {

    data class Media(
        val segments: List<Segment>,
        val keys: List<KeyInfo>,
        val version: Int,
        val targetDuration: Int,
        val mediaSequence: Long
    ) : M3u8Playlist

    data class Master(
        val variants: List<Variant>
    ) : M3u8Playlist
}
