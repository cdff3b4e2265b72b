/*
 * Koin module providing one shared CastPlaybackSession built with an injected controller.
 */
package com.yy.myuko.shared.domain.cast.di

import com.yy.myuko.shared.domain.cast.CastPlaybackSession
import org.koin.dsl.module

val CastDomainModule = module {
    single {
        CastPlaybackSession(
            controller = get(),
        )
    }
}
