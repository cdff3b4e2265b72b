package com.yy.myuko.shared.data.challenge.model

import kotlinx.serialization.Serializable

/**
 * 校验通过后签发的 challenge token，重试请求时放在 X-Challenge-Token 头里。
 */
@Serializable
data class VerifyCaptchaApiData(
    val token: String,
)
