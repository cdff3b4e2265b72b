package com.yy.myuko.shared.data.challenge.model

import kotlinx.serialization.Serializable

/**
 * 生成滑块验证码请求：期望的背景图宽高（像素）。
 */
@Serializable
internal data class GenerateCaptchaRequest(
    val width: Int,
    val height: Int,
)
