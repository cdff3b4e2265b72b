/*
 * Registers a single shared CardRedeemApi instance, built on the Koin-provided HttpClient, for
 * injection.
 */
package com.yy.myuko.shared.data.cardredeem.di

import com.yy.myuko.shared.data.cardredeem.api.CardRedeemApi
import io.ktor.client.HttpClient
import org.koin.core.module.Module
import org.koin.dsl.module

val CardRedeemDataModule: Module = module {
    single { CardRedeemApi(get<HttpClient>()) }
}
