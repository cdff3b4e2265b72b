package com.yy.myuko.shared.data.config.di

import com.yy.myuko.shared.data.config.api.ClientConfigApi
import com.yy.myuko.shared.data.config.sync.ClientConfigSyncEngineFactory
import io.ktor.client.HttpClient
import org.koin.dsl.module

/**
 * Client config sync: the config API and the factory that features use to sync their stores.
 */
val configDataModule = module {
    single { ClientConfigApi(get<HttpClient>()) }
    single { ClientConfigSyncEngineFactory(get<ClientConfigApi>()) }
}
