/*
 * Registers the playback domain's use cases with Koin as singletons, and provides one shared
 * CoroutineScope for diagnostics under a named qualifier. Koin creates each object the first time
 * it is requested and fills its constructor parameters from the same graph. When the Koin instance
 * closes, the diagnostic scope is cancelled along with its running coroutines.
 */
package com.yy.myuko.shared.domain.playback.di

import com.yy.myuko.shared.domain.playback.usecase.ClearSkipConfigurationUseCase
import com.yy.myuko.shared.domain.playback.usecase.GetSkipConfigurationUseCase
import com.yy.myuko.shared.domain.playback.usecase.LoadInitialPlayerSourcesUseCase
import com.yy.myuko.shared.domain.playback.usecase.LoadPlayerSourcesUseCase
import com.yy.myuko.shared.domain.playback.usecase.PlayUrlResolveUseCase
import com.yy.myuko.shared.domain.playback.usecase.PlaybackDiagnosticSessionStore
import com.yy.myuko.shared.domain.playback.usecase.QualitySelectionHelper
import com.yy.myuko.shared.domain.playback.usecase.RenewPlaybackSourceUseCase
import com.yy.myuko.shared.domain.playback.usecase.ReportPlaybackDiagnosticUseCase
import com.yy.myuko.shared.domain.playback.usecase.ReportPlaybackProgressUseCase
import com.yy.myuko.shared.domain.playback.usecase.ResolveContinueWatchingUseCase
import com.yy.myuko.shared.domain.playback.usecase.ResolveInitialSelectionUseCase
import com.yy.myuko.shared.domain.playback.usecase.ResolvePlaySourceUseCase
import com.yy.myuko.shared.domain.playback.usecase.SaveSkipConfigurationUseCase
import com.yy.myuko.shared.domain.playback.usecase.SwitchQualityUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.onClose
import org.koin.dsl.module

/**
 * Consumers must ask for the CoroutineScope with this same qualifier, because the scope is
 * registered only under this name and a plain CoroutineScope lookup will not match it.
 */
val playbackDiagnosticScopeQualifier: StringQualifier = named("playbackDiagnosticScope")

/**
 * Each singleOf takes a constructor reference, so adding a parameter to a use case only needs that
 * parameter's type to be registered in some loaded module.
 */
val playbackDomainModule = module {
    singleOf(::LoadPlayerSourcesUseCase)
    singleOf(::LoadInitialPlayerSourcesUseCase)
    singleOf(::QualitySelectionHelper)
    singleOf(::PlayUrlResolveUseCase)
    singleOf(::ResolveInitialSelectionUseCase)
    singleOf(::ResolvePlaySourceUseCase)
    singleOf(::RenewPlaybackSourceUseCase)
    singleOf(::SwitchQualityUseCase)
    singleOf(::ReportPlaybackProgressUseCase)
    singleOf(::ReportPlaybackDiagnosticUseCase)
    // Built with its default constructor arguments
    single { PlaybackDiagnosticSessionStore() }
    // SupervisorJob keeps one failed child coroutine from cancelling the scope and its siblings,
    // and Dispatchers.IO suits blocking reporting work.
    single<CoroutineScope>(qualifier = playbackDiagnosticScopeQualifier) {
        CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }.onClose { it?.cancel() }
    singleOf(::ResolveContinueWatchingUseCase)
    singleOf(::GetSkipConfigurationUseCase)
    singleOf(::SaveSkipConfigurationUseCase)
    singleOf(::ClearSkipConfigurationUseCase)
}
