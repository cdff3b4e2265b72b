/*
 * Koin module registering the video use cases as lazily created singletons; each constructor's
 * parameters must be resolvable from the graph or resolution fails.
 */
@file:JvmName("VideoDomainModuleKt")

package com.yy.myuko.shared.domain.video.di

import com.yy.myuko.shared.domain.video.usecase.LoadVideoDetailWithPlayersUseCase
import com.yy.myuko.shared.domain.video.usecase.ResolveVideoStyleTagsUseCase
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * 视频领域 Koin 模块。
 */
val videoDomainModule = module {
    singleOf(::LoadVideoDetailWithPlayersUseCase)
    singleOf(::ResolveVideoStyleTagsUseCase)
}
