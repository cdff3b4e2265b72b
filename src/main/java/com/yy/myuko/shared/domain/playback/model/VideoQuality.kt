/*
 * Describes one quality tier by protocol code and display label. Its rank is derived from the
 * code, and codes are compared case-insensitively. Stored legacy labels map back to six built-in
 * tiers.
 */
package com.yy.myuko.shared.domain.playback.model

/** 解析得到的一个画质档位。 */
data class VideoQuality(
    val code: String,
    val label: String = code,
    val isVipOnly: Boolean = false,
    val requiredLevelId: String? = null,
) {
    /**
     * Computed from the code on each access.
     */
    val rank: Int
        get() = parseQualityRank(code)

    /**
     * Case-insensitive, so "1080p" matches "1080P".
     */
    fun sameCodeAs(other: VideoQuality): Boolean = code.equals(other.code, ignoreCase = true)

    companion object {
        // code 是画质协议码，label 是展示文案。
        private val P360 = VideoQuality("360P", "流畅")
        private val P480 = VideoQuality("480P", "高清")
        private val P720 = VideoQuality("720P", "准高清")
        private val P1080 = VideoQuality("1080P", "超清")
        private val P1440 = VideoQuality("1440P", "2K")
        private val Uhd4K = VideoQuality("2160P", "4K")

        // legacyLabelToCode searches this list in order and needs an exact label match.
        private val Known = listOf(P360, P480, P720, P1080, P1440, Uhd4K)

        /** 按旧记录中保存的画质文案查找对应的已知画质，找不到时返回 null。 */
        fun legacyLabelToCode(stored: String): VideoQuality? = Known.firstOrNull { it.label == stored }
    }
}
