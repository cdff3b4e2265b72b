/*
 * Registers the coin records use case as a single shared Koin instance.
 */
package com.yy.myuko.shared.domain.coin.di

import com.yy.myuko.shared.domain.coin.usecase.GetCoinRecordsUseCase
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

val CoinDomainModule: Module = module {
    singleOf(::GetCoinRecordsUseCase)
}
