/*
 * Registers Koin singletons: WelfareApi over the shared HttpClient, and WelfareRepositoryImpl over
 * that API.
 */
package com.yy.myuko.shared.data.welfare.di

import com.yy.myuko.shared.data.welfare.WelfareRepositoryImpl
import com.yy.myuko.shared.data.welfare.api.WelfareApi
import com.yy.myuko.shared.domain.welfare.WelfareRepository
import io.ktor.client.HttpClient
import org.koin.dsl.bind

public val welfareDataModule: org.koin.core.module.Module = org.koin.dsl.module {
  single<WelfareApi> { WelfareApi(get<HttpClient>()) }
  // bind also exposes the same single instance as WelfareRepository.
  single<WelfareRepositoryImpl> { WelfareRepositoryImpl(get<WelfareApi>()) } bind(WelfareRepository::class)
}
