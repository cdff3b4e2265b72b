package com.yy.myuko.shared.data.challenge.model

import kotlinx.serialization.Serializable

/**
 * 校验图形验证码请求模型。
 */
@Serializable
data class VerifyCaptchaApiRequest(
    val challengeId: String,
    val captchaId: String,
    val captchaCode: String
)
