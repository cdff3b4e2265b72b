/*
 * Splash response shapes and their mapping to domain content. Missing keys decode to defaults: 5
 * seconds, skippable, style 1 and an empty time window.
 */
package com.yy.myuko.shared.data.splash.model

import com.yy.myuko.shared.domain.splash.model.SplashDataContent
import kotlinx.serialization.Serializable

/**
 * splash/active 的 data：当前可用的开屏配置，按优先级排序。
 */
@Serializable
data class SplashApiData(
    val splashList: List<SplashItem> = emptyList(),
)

/**
 * 一条开屏配置；[showStyle] 为 2 时仅在 [showStartTime]..[showEndTime]（UTC）之间展示。
 */
@Serializable
data class SplashItem(
    val id: String = "",
    val title: String = "",
    val imageUrl: String = "",
    val videoUrl: String = "",
    val durationSeconds: Int = 5,
    val skipEnabled: Boolean = true,
    val showStyle: Int = 1,
    val showStartTime: String = "",
    val showEndTime: String = "",
)

/**
 * id and title are dropped, and the time-window strings pass through unparsed.
 */
fun SplashItem.toSplashDataContent(): SplashDataContent = SplashDataContent(
    imageUrl = imageUrl,
    videoUrl = videoUrl,
    durationSeconds = durationSeconds,
    skipEnabled = skipEnabled,
    showStyle = showStyle,
    showStartTime = showStartTime,
    showEndTime = showEndTime,
)
