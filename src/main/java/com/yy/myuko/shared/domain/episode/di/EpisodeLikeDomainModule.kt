/*
 * Registers the three like use cases with Koin through factoryOf, so each injection builds a new
 * instance whose repository argument is resolved from the container.
 */
package com.yy.myuko.shared.domain.episode.di

import com.yy.myuko.shared.domain.episode.usecase.GetEpisodeItemEngagementUseCase
import com.yy.myuko.shared.domain.episode.usecase.ToggleEpisodeItemLikeUseCase
import com.yy.myuko.shared.domain.episode.usecase.ToggleLikeUseCase
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/** 视频与单集点赞用例。 */
val episodeLikeDomainModule = module {
    factoryOf(::ToggleLikeUseCase)
    factoryOf(::GetEpisodeItemEngagementUseCase)
    factoryOf(::ToggleEpisodeItemLikeUseCase)
}
