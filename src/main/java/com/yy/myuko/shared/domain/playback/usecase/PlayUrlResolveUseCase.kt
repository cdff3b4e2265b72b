/*
 * Resolves an original URL into a play URL by running a resolve script with no signer, and turns
 * failures into PlaybackError.Load values.
 */
package com.yy.myuko.shared.domain.playback.usecase

import arrow.core.Either
import co.touchlab.kermit.Logger
import com.yy.myuko.core.platform.thisLogger
import com.yy.myuko.feature.luaparser.lua4.Lua4Host
import com.yy.myuko.shared.domain.playback.error.PlaybackError
import java.io.IOException
import java.nio.channels.UnresolvedAddressException

/**
 * 单独用一段解析脚本把原始地址解析成播放地址（不经 resolve 接口、不带签名）。
 */
class PlayUrlResolveUseCase(
    private val lua4Host: Lua4Host,
) {
    private val logger = thisLogger()

    suspend operator fun invoke(
        luaScript: String,
        originalUrl: String,
        qualityCode: String,
    ): Either<PlaybackError, String> =
        runResolveScript(luaScript, originalUrl, qualityCode, lua4Host, signer = null, logger = logger)
            .map { it.url }
}

/**
 * Walks the whole cause chain, so a wrapped IOException still counts as a network failure.
 */
private fun Throwable.hasNetworkFailure(): Boolean =
    generateSequence(this) { it.cause }.any { throwable ->
        throwable is IOException || throwable is UnresolvedAddressException
    }

/**
 * The raw message or class name is only logged; the returned error holds one of two fixed
 * messages, a network hint or a generic one.
 */
internal fun Throwable.toPlaybackLoadError(logger: Logger): PlaybackError.Load =
    (message ?: this::class.simpleName ?: "未知播放解析异常")
        .also { message -> logger.e(this) { message } }
        .let {
            when {
                hasNetworkFailure() -> "当前线路暂时不可用，请切换线路重试"
                else -> "解析失败，请稍后重试或更换线路"
            }
        }
        .let(PlaybackError.Load::Failed)
