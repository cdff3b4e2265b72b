/*
 * Represents a video quality by its code, with a label that defaults to the code, a VIP flag and
 * an optional required level id.
 */
package com.yy.myuko.shared.presentation.screen.episode.model

import com.yy.myuko.shared.domain.playback.model.formatQualityDisplay

data class VideoQualityUi(
    val code: String,
    val label: String = code,
    val isVipOnly: Boolean = false,
    val requiredLevelId: String? = null,
) {
    /**
     * Compares codes case-insensitively, so "1080p" matches "1080P" even when their labels or
     * flags differ, unlike data-class equality.
     */
    fun sameCodeAs(other: VideoQualityUi): Boolean =
        code.equals(other.code, ignoreCase = true)

    /**
     * Recomputed from code and label on every read.
     */
    val display: String
        get() = formatQualityDisplay(code, label)

    companion object {
        private val P360 = VideoQualityUi(code = "360P", label = "流畅")
        private val P480 = VideoQualityUi(code = "480P", label = "高清")
        private val P720 = VideoQualityUi(code = "720P", label = "准高清")
        private val P1080 = VideoQualityUi(code = "1080P", label = "超清")
        private val P1440 = VideoQualityUi(code = "1440P", label = "2K")
        private val Uhd4K = VideoQualityUi(code = "2160P", label = "4K")
    }
}
