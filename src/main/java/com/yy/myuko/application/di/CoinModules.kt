/*
 * A KoinBootDSL block that passes the coin domain and data Koin modules to modules together.
 */
package com.yy.myuko.application.di

import com.yy.myuko.component.koin.KoinBootDSL
import com.yy.myuko.shared.data.coin.di.CoinDataModule
import com.yy.myuko.shared.domain.coin.di.CoinDomainModule

val coinModules: KoinBootDSL.() -> Unit =
    {
        modules(CoinDomainModule, CoinDataModule)
    }
