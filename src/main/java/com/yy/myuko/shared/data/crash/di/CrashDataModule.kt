/*
 * Registers the crash data layer as Koin singletons: an API client over the shared HttpClient, a
 * file store in the crash-reports folder of the app data directory, and the repository built from
 * those two.
 */
package com.yy.myuko.shared.data.crash.di

import android.content.Context
import com.yy.myuko.core.io.resolve
import com.yy.myuko.core.system.files
import com.yy.myuko.shared.data.crash.api.CrashReportApi
import com.yy.myuko.shared.data.crash.local.CrashReportFileStore
import com.yy.myuko.shared.data.crash.repository.CrashReportRepositoryImpl
import com.yy.myuko.shared.domain.crash.CrashReportRepository
import io.ktor.client.HttpClient
import org.koin.dsl.module

/** 崩溃上报数据层 DI。 */
val CrashDataModule = module {
    single { CrashReportApi(get<HttpClient>()) }

    single { CrashReportFileStore(get<Context>().files.dataDir.resolve("crash-reports")) }

    single<CrashReportRepository> { CrashReportRepositoryImpl(get(), get()) }
}
