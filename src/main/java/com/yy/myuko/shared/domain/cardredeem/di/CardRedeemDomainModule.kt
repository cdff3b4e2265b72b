/*
 * Registers CardRedeemUseCase as a Koin singleton, so every injection shares one instance and its
 * api.
 */
package com.yy.myuko.shared.domain.cardredeem.di

import com.yy.myuko.shared.domain.cardredeem.usecase.CardRedeemUseCase
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

val CardRedeemDomainModule: Module = module {
    singleOf(::CardRedeemUseCase)
}
