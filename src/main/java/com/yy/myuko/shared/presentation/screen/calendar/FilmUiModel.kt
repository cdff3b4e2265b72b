package com.yy.myuko.shared.presentation.screen.calendar

import androidx.compose.runtime.Immutable

// ========== Presentation 层数据模型 ==========

/**
 * 影片 UI 模型
 * @Immutable 注解告诉 Compose 这个类的实例一旦创建就不会改变
 * Compose 编译器可以基于此做出性能优化（如跳过不必要的重组）
 */
@Immutable
data class FilmUiModel(
    val id: String,
    val name: String,
    val startTime: String,
    val coverUrl: String,
    val episodeNum: String,
    val updateDesc: String,
    val channelId: String,
    val categoryName: String,
    val typeNames: List<String>,
    val quality: String,
    val isVip: Boolean,
    val isFavorited: Boolean,
    val favoriteId: String,
    val isSubscribed: Boolean,
    // ========== 补充字段 ==========
    val subTitle: String = "",
    val description: String = "",
    val year: Int = 0,
    val area: String = "",
    val channelName: String = "",
    val channelColorIndex: Int? = null
)
