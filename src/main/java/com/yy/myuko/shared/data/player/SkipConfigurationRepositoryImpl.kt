/*
 * Stores skip-intro and skip-outro settings per series id in PlayerDataStore; every call runs
 * inside safeDbCall and returns an Either with a DomainError on the left, and the two mappers
 * convert between the domain and stored forms.
 */
package com.yy.myuko.shared.data.player

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.core.BaseDao
import com.yy.myuko.shared.data.player.local.PlayerDataStore
import com.yy.myuko.shared.data.player.model.SkipConfigurationData
import com.yy.myuko.shared.domain.playback.SkipConfigurationRepository
import com.yy.myuko.shared.domain.playback.model.SkipConfiguration
import kotlinx.coroutines.flow.first

/**
 * 跳过片头片尾配置仓库，存于 PlayerDataStore 的 skipConfigurations。
 */
class SkipConfigurationRepositoryImpl(
    private val dataStore: PlayerDataStore,
) : SkipConfigurationRepository, BaseDao {

    /**
     * Reads only the first emitted store value; a series with no entry gets
     * SkipConfiguration.Default, not an error.
     */
    override suspend fun get(seriesId: String): Either<DomainError, SkipConfiguration> = safeDbCall {
        dataStore.data.first().skipConfigurations[seriesId]?.toDomain() ?: SkipConfiguration.Default
    }

    override suspend fun save(seriesId: String, configuration: SkipConfiguration): Either<DomainError, Unit> = safeDbCall {
        dataStore.saveSkipConfiguration(seriesId, configuration.toData())
    }

    override suspend fun clear(seriesId: String): Either<DomainError, Unit> = safeDbCall {
        dataStore.clearSkipConfiguration(seriesId)
    }
}

/**
 * Positional arguments: the order must match SkipConfigurationData's constructor, or same-typed
 * fields swap without a compile error.
 */
internal fun SkipConfiguration.toData(): SkipConfigurationData = SkipConfigurationData(
    isEnabled,
    introStartSeconds,
    introEndSeconds,
    outroStartSecondsBeforeEnd,
    outroEndSecondsBeforeEnd,
)

internal fun SkipConfigurationData.toDomain(): SkipConfiguration = SkipConfiguration(
    isEnabled,
    introStartSeconds,
    introEndSeconds,
    outroStartSecondsBeforeEnd,
    outroEndSecondsBeforeEnd,
)
