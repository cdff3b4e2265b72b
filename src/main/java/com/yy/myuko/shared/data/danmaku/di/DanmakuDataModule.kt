/*
 * Registers the danmaku data layer with Koin, with one shared DanmakuDataStore and DanmakuApi and
 * the DanmakuRepository binding built from them and other injected services.
 */
package com.yy.myuko.shared.data.danmaku.di

import com.yy.myuko.shared.data.auth.local.AuthSettings
import com.yy.myuko.shared.data.config.sync.ClientConfigSyncEngineFactory
import com.yy.myuko.shared.data.danmaku.DanmakuRepositoryImpl
import com.yy.myuko.shared.data.danmaku.api.DanmakuApi
import com.yy.myuko.shared.data.danmaku.local.DanmakuConfigLocalStore
import com.yy.myuko.shared.data.danmaku.local.DanmakuDataStore
import com.yy.myuko.shared.data.danmaku.local.DanmakuSnapshotDao
import com.yy.myuko.shared.data.interaction.api.InteractionApi
import com.yy.myuko.shared.domain.danmaku.DanmakuRepository
import com.yy.myuko.shared.domain.report.BlockedAuthorStore
import org.koin.dsl.module

val danmakuDataModule = module {
    single { DanmakuDataStore(get(), get(), get()) }
    single { DanmakuApi(get()) }
    single<DanmakuRepository> {
        // Because the store is a single, this one instance goes to the repository and, wrapped in
        // DanmakuConfigLocalStore, to the config sync engine, so both read and write the same
        // preferences.
        val dataStore = get<DanmakuDataStore>()
        DanmakuRepositoryImpl(
            api = get<DanmakuApi>(),
            dataStore = dataStore,
            snapshotDao = get<DanmakuSnapshotDao>(),
            authSettings = get<AuthSettings>(),
            clientConfigSync = get<ClientConfigSyncEngineFactory>()
                .create(DanmakuConfigLocalStore(dataStore)),
            blockedAuthorStore = get<BlockedAuthorStore>(),
            interactionApi = get<InteractionApi>(),
        )
    }
}
