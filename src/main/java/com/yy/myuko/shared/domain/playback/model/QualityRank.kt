/*
 * Turns a quality code into a numeric rank for comparing resolutions.
 */
package com.yy.myuko.shared.domain.playback.model

/**
 * 从清晰度代码中解析分辨率数值：优先 "数字P"，其次 8K/4K/2K，最后取最大的三到四位数字；都没有时返回 0。
 */
internal fun parseQualityRank(code: String): Int {
    val upper = code.uppercase()
    // For example, "hd 1080p" uppercases to "HD 1080P" and yields 1080, while "UHD4K" has no match
    // here and falls through to 2160.
    val pMatch = Regex("""(\d{3,4})\s*P""").find(upper)
    if (pMatch != null) {
        pMatch.groupValues[1].toIntOrNull()?.let { return it }
    }
    if (upper.contains("8K")) return 4320
    if (upper.contains("4K")) return 2160
    if (upper.contains("2K")) return 1440
    return Regex("\\d{3,4}").findAll(upper).mapNotNull { it.value.toIntOrNull() }.maxOrNull() ?: 0
}
