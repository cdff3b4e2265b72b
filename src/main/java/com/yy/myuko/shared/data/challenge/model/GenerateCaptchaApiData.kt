package com.yy.myuko.shared.data.challenge.model

import kotlinx.serialization.Serializable

/**
 * 生成滑块验证码响应：背景图与滑块图（data URI）及滑块纵坐标。
 */
@Serializable
data class GenerateCaptchaApiData(
    val captchaId: String,
    val backgroundImage: String,
    val sliderImage: String,
    val sliderY: Int = 0,
)
