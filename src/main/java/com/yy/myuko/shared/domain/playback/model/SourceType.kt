/*
 * Lists the stream container formats, each with a numeric value and a display label.
 */
package com.yy.myuko.shared.domain.playback.model

enum class SourceType(private val value: Int, private val label: String) {
    M3u8(1, "M3U8"),
    Mp4(2, "MP4"),
    Flv(3, "FLV"),
    ;

    companion object
}
