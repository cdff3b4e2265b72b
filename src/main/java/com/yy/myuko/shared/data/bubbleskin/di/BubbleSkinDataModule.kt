/*
 * Koin wiring for bubble skins. It registers one shared catalog API on the app's HttpClient and
 * one settings store, plus one repository that takes both and is bound to the domain
 * BubbleSkinCatalogRepository interface.
 */
package com.yy.myuko.shared.data.bubbleskin.di

import com.yy.myuko.shared.data.bubbleskin.BubbleSkinCatalogRepositoryImpl
import com.yy.myuko.shared.data.bubbleskin.api.BubbleSkinCatalogApi
import com.yy.myuko.shared.data.bubbleskin.local.BubbleSkinSettings
import com.yy.myuko.shared.domain.bubbleskin.BubbleSkinCatalogRepository
import io.ktor.client.HttpClient
import org.koin.dsl.bind
import org.koin.dsl.module

val BubbleSkinDataModule = module {
    single { BubbleSkinCatalogApi(get<HttpClient>()) }
    single { BubbleSkinSettings(get()) }
    single { BubbleSkinCatalogRepositoryImpl(get<BubbleSkinCatalogApi>(), get<BubbleSkinSettings>()) } bind BubbleSkinCatalogRepository::class
}
