/*
 * Registers the ad data layer in Koin as singletons: the API client, the extras encoder, the
 * repository and the preload port, with each bound to its domain interface.
 */
package com.yy.myuko.shared.data.ad.di

import com.yy.myuko.shared.data.ad.AdEventExtraJsonEncoder
import com.yy.myuko.shared.data.ad.AdPreloadPortImpl
import com.yy.myuko.shared.data.ad.AdRepositoryImpl
import com.yy.myuko.shared.data.ad.api.AdApi
import com.yy.myuko.shared.domain.ad.AdEventExtraEncoder
import com.yy.myuko.shared.domain.ad.AdPreloadPort
import com.yy.myuko.shared.domain.ad.AdRepository
import org.koin.dsl.bind
import org.koin.dsl.module

internal val AdDataModule = module {

    // AdApi takes its one dependency from elsewhere in the Koin graph.
    single { AdApi(get()) }
    single { AdEventExtraJsonEncoder() } bind AdEventExtraEncoder::class

    // The repository gets the AdApi singleton registered above.
    single { AdRepositoryImpl(api = get()) } bind AdRepository::class

    // 预加载端口
    single { AdPreloadPortImpl(facade = get(), deviceRepository = get()) } bind AdPreloadPort::class
}
