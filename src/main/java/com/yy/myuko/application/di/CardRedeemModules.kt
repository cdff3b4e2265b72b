/*
 * A KoinBootDSL block that passes the card-redeem domain and data Koin modules to modules in one
 * call.
 */
package com.yy.myuko.application.di

import com.yy.myuko.component.koin.KoinBootDSL
import com.yy.myuko.shared.data.cardredeem.di.CardRedeemDataModule
import com.yy.myuko.shared.domain.cardredeem.di.CardRedeemDomainModule

val cardRedeemModules: KoinBootDSL.() -> Unit =
    {
        modules(CardRedeemDomainModule, CardRedeemDataModule)
    }
