/*
 * Builds the video player's dependency set as one deferred block that registers the domain
 * modules, then the data modules, then the player orchestrator module. Nothing is registered until
 * the block is invoked on a KoinBootDSL receiver, so one startup step can apply it next to the
 * other feature module groups.
 */
package com.yy.myuko.application.di

import com.yy.myuko.component.koin.KoinBootDSL
import com.yy.myuko.feature.videoplayer.orchestrator.di.orchestratorModule
import com.yy.myuko.shared.data.ad.di.AdDataModule as adDataModule
import com.yy.myuko.shared.data.config.di.configDataModule
import com.yy.myuko.shared.data.core.di.CoreDataModule as coreDataModule
import com.yy.myuko.shared.data.danmaku.di.danmakuDataModule
import com.yy.myuko.shared.data.episode.di.episodeLikeDataModule
import com.yy.myuko.shared.data.interaction.di.interactionDataModule
import com.yy.myuko.shared.data.player.di.playerDataModule
import com.yy.myuko.shared.data.playhistory.di.playHistoryDataModule
import com.yy.myuko.shared.data.resolve.di.resolveDataModule
import com.yy.myuko.shared.data.video.di.videoDataModule
import com.yy.myuko.shared.domain.danmaku.di.danmakuDomainModule
import com.yy.myuko.shared.domain.episode.di.episodeLikeDomainModule
import com.yy.myuko.shared.domain.playback.di.playbackDomainModule
import com.yy.myuko.shared.domain.playhistory.di.playHistoryDomainModule
import com.yy.myuko.shared.domain.video.di.videoDomainModule

/**
 * Lambda with receiver: the single modules call runs only when a KoinBootDSL instance invokes this
 * block.
 */
val playerModules: KoinBootDSL.() -> Unit = {
    modules(
        videoDomainModule,
        playHistoryDomainModule,
        danmakuDomainModule,
        playbackDomainModule,
        episodeLikeDomainModule,
        coreDataModule,
        configDataModule,
        adDataModule,
        videoDataModule,
        playerDataModule,
        playHistoryDataModule,
        danmakuDataModule,
        resolveDataModule,
        interactionDataModule,
        episodeLikeDataModule,
        orchestratorModule,
    )
}
