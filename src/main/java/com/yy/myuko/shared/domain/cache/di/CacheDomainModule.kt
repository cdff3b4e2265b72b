/*
 * Registers the cache use cases as Koin singletons, so each is built once per container and shared
 * by every caller that injects it. Most are wired by constructor reference, with Koin resolving
 * their parameters by type.
 */
package com.yy.myuko.shared.domain.cache.di

import com.yy.myuko.shared.domain.cache.usecase.DeleteCachedEpisodeUseCase
import com.yy.myuko.shared.domain.cache.usecase.DeleteDownloadedEpisodesUseCase
import com.yy.myuko.shared.domain.cache.usecase.GetLocalCachedPlayersUseCase
import com.yy.myuko.shared.domain.cache.usecase.GetLocalEpisodeCacheUseCase
import com.yy.myuko.shared.domain.cache.usecase.LoadDownloadedEpisodeDetailsUseCase
import com.yy.myuko.shared.domain.cache.usecase.ObserveEpisodeWatchStatesUseCase
import com.yy.myuko.shared.domain.cache.usecase.PruneMissingCachesUseCase
import com.yy.myuko.shared.domain.cache.usecase.PruneOrphanFilesUseCase
import com.yy.myuko.shared.domain.cache.usecase.SaveEpisodeWatchStateUseCase
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

val CacheDomainModule = module {
    singleOf(::GetLocalCachedPlayersUseCase)
    singleOf(::GetLocalEpisodeCacheUseCase)
    singleOf(::DeleteCachedEpisodeUseCase)
    singleOf(::DeleteDownloadedEpisodesUseCase)
    singleOf(::LoadDownloadedEpisodeDetailsUseCase)
    singleOf(::ObserveEpisodeWatchStatesUseCase)
    // Uses an explicit lambda, and Koin resolves both constructor arguments by type.
    single { SaveEpisodeWatchStateUseCase(get(), get()) }
    singleOf(::PruneMissingCachesUseCase)
    // The second argument is resolved by the qualifier named "videoBaseDownloadDir", so a
    // definition under that exact name must be registered in the container; otherwise resolution
    // fails when this use case is first requested.
    single { PruneOrphanFilesUseCase(get(), get(named("videoBaseDownloadDir"))) }
}
