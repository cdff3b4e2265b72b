/*
 * Holds the display data for one video's detail screen and derives text from it. buildMetaText
 * joins category, year, area, language and the type names with "/" and drops case-insensitive
 * duplicates. metaTextWithoutDuplicatedTags first removes type names that match a tag.
 * episodeStatusText chooses custom text, then the update schedule, then a count phrase. Derived
 * properties are recomputed on every read.
 */
package com.yy.myuko.shared.presentation.screen.episode.model

data class VideoDetailUiModel(
    val id: String,
    val title: String,
    val subTitle: String,
    val isHot: Boolean,
    val isRecommend: Boolean,
    val isExclusive: Boolean,
    val coverUrl: String,
    val posterUrl: String,
    val description: String,
    val tags: List<EpisodeTagUiModel>,
    val formattedScore: String,
    val scoreValue: Float,
    val totalEpisodes: Int,
    val availablePlayerCodes: List<String>,
    val hasMultiplePlayers: Boolean,
    // ---- 补充字段 ----
    val alias: String = "",           // 别名
    val currentEpisodes: Int = 0,    // 当前已播集数
    val isFinished: Boolean = false, // 是否完结
    val categoryId: String = "",      // 分类 ID
    val categoryName: String = "",    // 分类名
    val typeNames: List<String> = emptyList(), // 类型名列表
    val area: String = "",            // 地区
    val language: String = "",        // 语言
    val year: Int = 0,                // 年份
    val director: String = "",        // 导演
    val actors: String = "",          // 主演
    val updateSchedule: String = "",  // 更新时间表：customText 为空时用它
    val playCount: Long = 0L,         // 播放量
    val collectCount: Long = 0L,      // 收藏量
    val scoreCount: Long = 0L,        // 评分人数
    val quality: String = "",         // 清晰度
    val keywords: String = "",        // 关键词
    val playerCodeToName: Map<String, String> = emptyMap(),   // 播放器 code → 名称
    val localOnlyPlayerCodes: Set<String> = emptySet(),       // 仅本地可用的播放器 code
    val shareCount: Int = 0,                                  // 分享次数
    val customText: String = ""       // 自定义状态文案（优先级最高）
) {
    // Trims before adding, so a whitespace-only field adds no empty segment.
    private fun addIfNotBlank(list: MutableList<String>, value: String) {
        value.trim().takeIf { it.isNotBlank() }?.let(list::add)
    }

    private fun buildMetaText(typeNames: List<String>): String {
        val metaParts = mutableListOf<String>()
        addIfNotBlank(metaParts, categoryName)
        // Only positive years are shown, so the default 0 adds nothing.
        if (year > 0) metaParts.add(year.toString())
        addIfNotBlank(metaParts, area)
        addIfNotBlank(metaParts, language)
        // All type names form one segment, e.g. ["Action","Comedy"] becomes "Action·Comedy".
        typeNames.takeIf { it.isNotEmpty() }?.let { metaParts.add(it.joinToString("·")) }

        val uniqueParts = mutableListOf<String>()
        val seen = HashSet<String>()
        metaParts.forEach { part ->
            val normalized = part.trim().lowercase()
            // seen.add returns false for a repeat, so the first spelling is kept; e.g. category
            // "Japan" and area "japan " give "Japan" once.
            if (seen.add(normalized)) {
                uniqueParts.add(part)
            }
        }
        // Returns an empty string when no field contributes.
        return uniqueParts.joinToString("/")
    }
    /** 集数状态展示：有自定义文案时用自定义，否则有 updateSchedule 时用它，否则根据是否完结显示「共×集」或「更新至×集」 */
    fun episodeStatusText(total: Int = totalEpisodes): String {
        return when {
            customText.isNotBlank() -> customText
            updateSchedule.isNotBlank() -> updateSchedule
            else -> {
                // e.g. isFinished false and total 12 give "更新至12集".
                val prefix = if (isFinished) "共" else "更新至"
                "$prefix${total}集"
            }
        }
    }
    // Returns null when no player codes are available.
    fun getDefaultPlayerCode(): String? = availablePlayerCodes.firstOrNull()

    val metaText: String get() = buildMetaText(typeNames)

    val metaTextWithoutDuplicatedTags: String get() {
        val tagNames = tags
            .map { it.name.trim().lowercase() }
            .toSet()

        // Both sides are trimmed and lowercased, so tag "Action" removes type "action ".
        val filteredTypeNames = typeNames.filter { type ->
            type.trim().lowercase() !in tagNames
        }

        return buildMetaText(filteredTypeNames)
    }
}
