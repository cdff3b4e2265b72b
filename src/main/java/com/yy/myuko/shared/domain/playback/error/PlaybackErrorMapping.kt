/*
 * Converts a DomainError into a PlaybackError. Http is checked first so that the broader Network
 * branch below does not catch it, and Security and Unknown fall through to else as Generic.
 */
@file:JvmName("PlaybackErrorKt")

package com.yy.myuko.shared.domain.playback.error

import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.business.base.error.toGenericError

/**
 * 通用 [DomainError] 到 [PlaybackError] 的播放错误映射（门面）。
 *
 * 把通用错误归一为播放语义的 [PlaybackError]：Generic 包装通用错误、网络错误映射播放器列表加载失败、持久化失败映射配置
 * 保存失败等。
 */
fun DomainError.toPlaybackError(): PlaybackError = when (this) {
    is DomainError.Network.Http -> when (code) {
        // Business codes 4209, 4201 and 4203 are matched before the range check. 4201 and 4203 use
        // a fixed reason when the server message is blank.
        4209 ->
            PlaybackError.LoginRequired

        4201 ->
            PlaybackError.Load.Unavailable(
                reason = message.ifBlank { "资源不存在或已下架" },
                kind = PlaybackError.Load.UnavailableKind.ResourceUnavailable,
            )

        4203 ->
            PlaybackError.Load.Unavailable(
                reason = message.ifBlank { "请求参数有误" },
                kind = PlaybackError.Load.UnavailableKind.InvalidRequest,
            )

        else ->
            if (code >= 4000 && message.isNotBlank()) {
                // For example, code 4500 with message text gives Load.Failed with that text, while
                // code 404 or a blank message falls to Generic.
                PlaybackError.Load.Failed(message)
            } else {
                PlaybackError.Generic(toGenericError())
            }
    }

    is DomainError.Network ->
        PlaybackError.Load.PlayersFailed("网络请求失败")

    is DomainError.Persistence ->
        PlaybackError.Config.SaveFailed("本地存储异常")

    DomainError.Serialization ->
        PlaybackError.Load.Failed("播放出了点问题，重试一下")

    else ->
        PlaybackError.Generic(toGenericError())
}
