package com.yy.myuko.shared.data.video.di

import com.yy.myuko.shared.data.video.VideoRepositoryImpl
import com.yy.myuko.shared.data.video.api.VideoApi
import com.yy.myuko.shared.domain.video.VideoRepository
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

val videoDataModule = module {
    singleOf(::VideoApi)
    // Bound to VideoRepository so callers resolve the interface; get() supplies the single
    // VideoApi.
    single { VideoRepositoryImpl(get()) } bind VideoRepository::class
}
