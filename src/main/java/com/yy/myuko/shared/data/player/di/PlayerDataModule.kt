/*
 * Koin module that builds the player data layer as singletons: a local data store, repositories
 * exposed through their domain interfaces, the diagnostic API, and a named Ktor configuration
 * function that installs the diagnostic trace plugin. Koin creates each instance lazily on first
 * lookup.
 */
package com.yy.myuko.shared.data.player.di

import com.yy.myuko.shared.data.playback.api.PlaybackDiagnosticApi
import com.yy.myuko.shared.data.playback.http.PlaybackDiagnosticTracePlugin
import com.yy.myuko.shared.data.playback.repository.PlaybackDiagnosticRepositoryImpl
import com.yy.myuko.shared.data.player.PlayCatalogRepositoryImpl
import com.yy.myuko.shared.data.player.PlayerConfigRepositoryImpl
import com.yy.myuko.shared.data.player.SkipConfigurationRepositoryImpl
import com.yy.myuko.shared.data.player.local.PlayerDataStore
import com.yy.myuko.shared.domain.playback.PlayCatalogRepository
import com.yy.myuko.shared.domain.playback.PlaybackDiagnosticRepository
import com.yy.myuko.shared.domain.playback.PlayerConfigRepository
import com.yy.myuko.shared.domain.playback.SkipConfigurationRepository
import com.yy.myuko.shared.domain.playback.usecase.PlaybackDiagnosticSessionStore
import io.ktor.client.HttpClientConfig
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

val playerDataModule = module {
    single { PlayerDataStore(get(), get(), get()) }
    // singleOf resolves the constructor's parameters by type, and bind lets callers ask for the
    // domain interface and get this same instance.
    singleOf(::PlayerConfigRepositoryImpl) bind PlayerConfigRepository::class
    singleOf(::SkipConfigurationRepositoryImpl) bind SkipConfigurationRepository::class
    singleOf(::PlayCatalogRepositoryImpl) bind PlayCatalogRepository::class
    singleOf(::PlaybackDiagnosticApi)
    singleOf(::PlaybackDiagnosticRepositoryImpl) bind PlaybackDiagnosticRepository::class
    // HTTP client configurer that installs the diagnostic trace plugin bound to the session store
    single<(HttpClientConfig<*>) -> Unit>(qualifier = named("playbackDiagnosticTrace")) {
        // Resolved once, when the singleton is first created, so every HTTP client configured with
        // this function shares one session store.
        val store = get<PlaybackDiagnosticSessionStore>()
        val installDiagnosticTracePlugin: (HttpClientConfig<*>) -> Unit = { config ->
            config.install(PlaybackDiagnosticTracePlugin) {
                sessionStore = store
            }
        }
        // Callers must look this up with the "playbackDiagnosticTrace" qualifier, because the
        // binding is registered under that name.
        installDiagnosticTracePlugin
    }
}
