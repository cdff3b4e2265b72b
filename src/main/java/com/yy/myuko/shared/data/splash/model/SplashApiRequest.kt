package com.yy.myuko.shared.data.splash.model

import kotlinx.serialization.Serializable

/**
 * splash/active 请求体：[platform] 为平台码（Android 为 "2"），[userType] 为开屏类型（"2" 常规开屏）。
 */
@Serializable
data class SplashApiRequest(
    val platform: String,
    val userType: String,
)
