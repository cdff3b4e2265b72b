/*
 * Registers Koin singletons so that one updater receives the shared config controller and the API,
 * which is requested through its source interface.
 */
package com.yy.myuko.shared.data.network.zhuque

import io.ktor.client.HttpClient
import org.koin.dsl.bind
import org.koin.dsl.module

val zhuqueTransportModule = module {
    single { ZhuqueTransportConfigController() }

    // The bind lets the config source request resolve to this same API singleton.
    single { ZhuqueTransportConfigApi(get<HttpClient>()) } bind ZhuqueTransportConfigSource::class

    single {
        ZhuqueTransportConfigUpdater(
            get<ZhuqueTransportConfigSource>(),
            get<ZhuqueTransportConfigController>()
        )
    }
}
