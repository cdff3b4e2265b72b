package com.yy.myuko.shared.domain.auth.model

/**
 * 一道滑块验证码：背景图与滑块图（图片地址或 data URI）及滑块的纵坐标。
 */
data class CaptchaData(
    val captchaId: String,
    val backgroundImage: String,
    val sliderImage: String,
    val sliderY: Int,
)
