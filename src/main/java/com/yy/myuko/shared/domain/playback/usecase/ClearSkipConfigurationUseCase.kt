/*
 * Clears one series' skip configuration through the repository, mapping any repository failure to
 * PlaybackError.Config.ClearFailed and passing Unit through on success.
 */
package com.yy.myuko.shared.domain.playback.usecase

import arrow.core.Either
import com.yy.myuko.business.base.error.toGenericError
import com.yy.myuko.shared.domain.playback.SkipConfigurationRepository
import com.yy.myuko.shared.domain.playback.error.PlaybackError

/**
 * 清除跳过片头片尾配置用例。
 *
 * 调用仓库的 clear 方法重置配置。
 */
class ClearSkipConfigurationUseCase(
    private val repository: SkipConfigurationRepository,
) {
    /**
     * 清除跳过配置。
     *
     * @param seriesId 剧集ID。
     * @return Either 包含 PlaybackError.Config.ClearFailed(失败) 或 Unit(成功)。
     */
    suspend operator fun invoke(seriesId: String): Either<PlaybackError, Unit> {
        // Only the message from toGenericError is kept, and the original repository error object
        // is dropped, so callers can't inspect its type.
        return when (val result = repository.clear(seriesId)) {
            is Either.Left -> Either.Left(
                PlaybackError.Config.ClearFailed(result.value.toGenericError().message),
            )
            is Either.Right -> Either.Right(result.value)
        }
    }
}
