/*
 * Declares per-series get, save and clear of skip settings; all three fail with the general
 * DomainError, not PlaybackError as the player config store does.
 */
package com.yy.myuko.shared.domain.playback

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.domain.playback.model.SkipConfiguration

/** 按剧集保存的跳过片头片尾配置；没有保存过时返回默认配置。 */
interface SkipConfigurationRepository {
    suspend fun get(seriesId: String): Either<DomainError, SkipConfiguration>

    suspend fun save(seriesId: String, configuration: SkipConfiguration): Either<DomainError, Unit>

    suspend fun clear(seriesId: String): Either<DomainError, Unit>
}
