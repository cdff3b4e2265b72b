/*
 * Registers the challenge data and domain modules plus a private module that puts ChallengeOverlay
 * behind OverlayProvider and ChallengeExceptionHandler behind ApiExceptionHandler.
 */
package com.yy.myuko.application.di

import com.yy.myuko.api.interceptor.ApiExceptionHandler
import com.yy.myuko.component.koin.KoinBootDSL
import com.yy.myuko.core.ui.foundation.overlay.OverlayProvider
import com.yy.myuko.shared.data.challenge.di.ChallengeDataModule
import com.yy.myuko.shared.domain.challenge.ChallengeExceptionHandler
import com.yy.myuko.shared.domain.challenge.ChallengeOverlay
import com.yy.myuko.shared.domain.challenge.di.ChallengeDomainModule
import org.koin.dsl.bind
import org.koin.dsl.module

private val ChallengeInterceptorModule = module {

    // One ChallengeOverlay singleton, also bound as OverlayProvider, so lookups by either type
    // return this same instance.
    single {
        ChallengeOverlay(get(), get())
    } bind OverlayProvider::class

    single {
        // Resolving by the concrete ChallengeOverlay type gives the handler that same overlay
        // singleton, and the handler itself is then resolvable as ApiExceptionHandler.
        ChallengeExceptionHandler(get<ChallengeOverlay>())
    } bind ApiExceptionHandler::class
}

val challengeModules: KoinBootDSL.() -> Unit = {
    modules(ChallengeDataModule, ChallengeDomainModule, ChallengeInterceptorModule)
}
