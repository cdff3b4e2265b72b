package com.yy.myuko.feature.videoplayer.orchestrator.di

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import com.yy.myuko.feature.videoplayer.player.MediampPlayerPool
import com.yy.myuko.feature.videoplayer.prefetch.AndroidPrefetcher
import com.yy.myuko.feature.videoplayer.prefetch.Prefetcher
import kotlin.coroutines.EmptyCoroutineContext
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.openani.mediamp.MediampPlayer

/**
 * Player pool (one per screen, so a factory; up to six players built by the registered
 * [MediampPlayer] factory) and the prefetcher the orchestrator hands adjacent episodes to.
 */
@OptIn(UnstableApi::class)
val orchestratorModule = module {
    factory {
        MediampPlayerPool(maxSize = 6) { get<MediampPlayer> { parametersOf(EmptyCoroutineContext) } }
    }
    single<Prefetcher> { AndroidPrefetcher(get()) }
}
