/*
 * Loads one series' skip configuration from the repository, mapping a failure to
 * PlaybackError.Config.LoadFailed and returning the SkipConfiguration unchanged on success.
 */
package com.yy.myuko.shared.domain.playback.usecase

import arrow.core.Either
import com.yy.myuko.business.base.error.toGenericError
import com.yy.myuko.shared.domain.playback.SkipConfigurationRepository
import com.yy.myuko.shared.domain.playback.error.PlaybackError
import com.yy.myuko.shared.domain.playback.model.SkipConfiguration

/**
 * 获取跳过片头片尾配置用例。
 *
 * 从仓库中查询指定剧集的跳过配置。
 */
class GetSkipConfigurationUseCase(
    private val repository: SkipConfigurationRepository,
) {
    /**
     * 获取跳过配置。
     *
     * @param seriesId 剧集ID。
     * @return Either 包含 PlaybackError.Config.LoadFailed(失败) 或 SkipConfiguration(成功)。
     */
    suspend operator fun invoke(seriesId: String): Either<PlaybackError, SkipConfiguration> {
        // Both branches are rewrapped so the result is typed Either<PlaybackError,
        // SkipConfiguration>, and a failure keeps only the message from toGenericError.
        return when (val result = repository.get(seriesId)) {
            is Either.Left -> Either.Left(
                PlaybackError.Config.LoadFailed(result.value.toGenericError().message),
            )
            is Either.Right -> Either.Right(result.value)
        }
    }
}
