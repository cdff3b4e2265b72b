package com.yy.myuko.shared.domain.video.model

/**
 * 视频详情模型
 *
 * 包含完整的视频信息和播放器列表。
 */
data class VideoDetailWithPlayers(
    // 基本信息
    val id: String,
    val title: String,
    val subTitle: String,
    val coverUrl: String,
    val posterUrl: String,
    val description: String,

    // 分类 / 标签
    val tags: List<VideoStyleTag>,
    val score: Double,
    val totalEpisodes: Int,
    val isHot: Boolean,
    val isRecommend: Boolean,
    val isExclusive: Boolean,

    // 播放器
    val players: List<PlayerEntry>,

    // 扩展信息（可选）
    val alias: String = "",
    val currentEpisodes: Int = 0,
    val isFinished: Boolean = false,
    val categoryId: String = "",
    val categoryName: String = "",
    val typeNames: List<String> = emptyList(),
    val area: String = "",
    val language: String = "",
    val year: Int = 0,
    val director: String = "",
    val actors: String = "",
    val updateSchedule: String = "",
    val playCount: Long = 0L,
    val collectCount: Long = 0L,
    val scoreCount: Long = 0L,
    val quality: String = "",
    val keywords: String = "",
    val customText: String = "",
    val defaultAspectRatio: String? = null,
    val autoPlay: Boolean = true
) {
    /** 是否有可用播放器 */
    val hasAvailablePlayers: Boolean get() = players.isNotEmpty()

    /** 是否有多个播放器 */
    val hasMultiplePlayers: Boolean get() = players.size > 1

    /** 获取所有播放器 code 列表 */
    val playerCodes: List<String> get() = players.map { it.code }

    /** 获取默认播放器 code */
    val defaultPlayerCode: String? get() = players.firstOrNull()?.code
}
