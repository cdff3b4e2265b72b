/*
 * Defines the danmaku failure cases, each building its user-facing message from its own fields,
 * and maps general domain errors onto them. toDanmakuError handles HTTP-level failures first, so
 * 401 and 429 get their own cases before the broader Network branch catches the remaining network
 * errors.
 */
package com.yy.myuko.shared.domain.danmaku.error

import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.business.base.error.GenericError
import com.yy.myuko.business.base.error.toGenericError

sealed class DanmakuError(val message: String) {
    data class LoadFailed(val reason: String) : DanmakuError("加载弹幕失败：$reason")
    data class ConfigSaveFailed(val reason: String) : DanmakuError("保存弹幕配置失败：$reason")
    data class ContentTooLong(val maxLength: Int) : DanmakuError("弹幕内容不能超过${maxLength}字")
    data object EmptyContent : DanmakuError("弹幕内容不能为空")
    data class RateLimited(val retryAfterSeconds: Int) : DanmakuError("发送太频繁，请${retryAfterSeconds}秒后再试")
    data object UserNotLoggedIn : DanmakuError("请先登录后再发送弹幕")
    data class Generic(val error: GenericError) : DanmakuError(error.message)
}

/**
 * Branch order matters because when takes the first match: Unauthorized and Http must come before
 * the general Network branch.
 */
fun DomainError.toDanmakuError(): DanmakuError =
    when (this) {
        // Unauthorized has no HTTP code and is treated like a 401.
        is DomainError.Network.Unauthorized, is DomainError.Network.Http ->
            when ((this as? DomainError.Network.Http)?.code ?: 401) {
                401 -> DanmakuError.UserNotLoggedIn
                // The retry delay is fixed at 60 seconds; no value from the response is read here.
                429 -> DanmakuError.RateLimited(60)
                else -> DanmakuError.Generic(this.toGenericError())
            }
        is DomainError.Network -> DanmakuError.LoadFailed("网络请求失败")
        is DomainError.Persistence -> DanmakuError.ConfigSaveFailed("本地存储异常")
        DomainError.Serialization -> DanmakuError.LoadFailed("数据解析失败")
        else -> DanmakuError.Generic(this.toGenericError())
    }
