/*
 * Registers one shared CoinApi in Koin, built on the injected HttpClient.
 */
package com.yy.myuko.shared.data.coin.di

import com.yy.myuko.shared.data.coin.api.CoinApi
import io.ktor.client.HttpClient
import org.koin.core.module.Module
import org.koin.dsl.module

val CoinDataModule: Module = module {
    single { CoinApi(get<HttpClient>()) }
}
