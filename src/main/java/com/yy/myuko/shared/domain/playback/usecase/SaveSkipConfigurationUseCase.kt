/*
 * Validates a skip configuration and saves it under a source key, returning an Either whose left
 * side is a playback error. An invalid range stops the either block before the repository is
 * called, and a repository failure is mapped to SaveFailed carrying the generic error message.
 */
package com.yy.myuko.shared.domain.playback.usecase

import arrow.core.Either
import arrow.core.raise.either
import arrow.core.raise.ensure
import com.yy.myuko.business.base.error.toGenericError
import com.yy.myuko.shared.domain.playback.SkipConfigurationRepository
import com.yy.myuko.shared.domain.playback.error.PlaybackError
import com.yy.myuko.shared.domain.playback.model.SkipConfiguration

/**
 * 保存片头跳过配置的用例。
 *
 * @property repository 跳过配置仓库。
 */
class SaveSkipConfigurationUseCase(
    private val repository: SkipConfigurationRepository,
) {
    /**
     * 保存片头跳过配置；非法区间会在入库前被拒绝。
     *
     * @param key 来源标识。
     * @param configuration 要保存的配置。
     * @return 保存结果。
     */
    suspend operator fun invoke(
        key: String,
        configuration: SkipConfiguration,
    ): Either<PlaybackError, Unit> = either {
        // Raises InvalidRange and short-circuits the block, so nothing is written.
        ensure(configuration.hasValidRanges) { PlaybackError.Config.InvalidRange }
        repository.save(key, configuration)
            .mapLeft { PlaybackError.Config.SaveFailed(it.toGenericError().message) }
            .bind()
    }
}
