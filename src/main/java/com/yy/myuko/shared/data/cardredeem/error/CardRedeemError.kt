/*
 * Turns a DomainError into the card-redeem error shown to the user. An HTTP error with code 429
 * becomes a rate-limit error carrying the optional retry delay read from the error data; anything
 * else becomes Generic with the generic error's message.
 */
package com.yy.myuko.shared.data.cardredeem.error

import com.yy.myuko.api.response.RetryAfterData
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.business.base.error.toGenericError
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * 卡密兑换错误；[msg] 为展示给用户的提示。
 */
sealed class CardRedeemError {
    abstract val msg: String

    /** 卡密为空或无效 */
    data class InvalidCardKey(override val msg: String) : CardRedeemError()

    /** 尝试过于频繁，服务端要求 [retryAfter] 秒后再试 */
    data class RateLimitError(override val msg: String, val retryAfter: Int? = null) : CardRedeemError()

    /** 其余失败（网络、业务码） */
    data class Generic(override val msg: String) : CardRedeemError()
}

private val retryAfterJson = Json { ignoreUnknownKeys = true }

/** 业务码 429 视为限流（data 可带 `retryAfter`）；其余按通用错误给出提示。 */
fun DomainError.toCardRedeemError(): CardRedeemError = when {
    this is DomainError.Network.Http && code == 429 -> CardRedeemError.RateLimitError(
        msg = message,
        retryAfter = (data as? JsonObject)?.let {
            // If the data is not a JSON object, or decoding fails, retryAfter is left null and the
            // mapping still succeeds.
            runCatching { retryAfterJson.decodeFromJsonElement(RetryAfterData.serializer(), it).retryAfter }.getOrNull()
        },
    )
    else -> CardRedeemError.Generic(toGenericError().message)
}
