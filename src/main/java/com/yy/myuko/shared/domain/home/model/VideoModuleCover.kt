/*
 * Maps a module's cover key to Horizontal or Vertical, falling back to Unknown.
 */
package com.yy.myuko.shared.domain.home.model

enum class VideoModuleCover {
    Horizontal,
    Vertical,
    Unknown;

    companion object {
        fun fromKey(key: String): VideoModuleCover {
            // Matching is exact and case-sensitive, so "H" gives Unknown.
            return when (key) {
                "h" -> Horizontal
                "v" -> Vertical
                else -> Unknown
            }
        }
    }
}
