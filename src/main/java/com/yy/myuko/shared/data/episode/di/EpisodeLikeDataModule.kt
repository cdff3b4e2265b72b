/*
 * Koin module with a singleton EpisodeItemLikeApi and a singleton EpisodeLikeRepositoryImpl. The
 * repository resolves both of its constructor APIs by type from the container and is also bound as
 * EpisodeLikeRepository.
 */
package com.yy.myuko.shared.data.episode.di

import com.yy.myuko.shared.data.episode.EpisodeLikeRepositoryImpl
import com.yy.myuko.shared.data.episode.api.EpisodeItemLikeApi
import com.yy.myuko.shared.domain.episode.repository.EpisodeLikeRepository
import org.koin.dsl.bind
import org.koin.dsl.module

/** 单集点赞接口与点赞仓库（视频点赞走互动接口，由 interactionDataModule 提供）。 */
val episodeLikeDataModule = module {
    single { EpisodeItemLikeApi(get()) }
    single { EpisodeLikeRepositoryImpl(get(), get()) } bind EpisodeLikeRepository::class
}
