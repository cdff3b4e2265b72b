package com.yy.myuko.shared.domain.splash.model

/**
 * 开屏内容实体（领域层）。
 */
data class SplashDataContent(
    val imageUrl: String = "",
    val videoUrl: String = "",
    val durationSeconds: Int = 5,
    val skipEnabled: Boolean = true,
    val showStyle: Int = 1,
    val showStartTime: String = "",
    val showEndTime: String = "",
)
