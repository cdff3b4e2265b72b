/*
 * A KoinBootDSL block that passes the bubble-skin domain and data Koin modules to modules, domain
 * module first.
 */
package com.yy.myuko.application.di

import com.yy.myuko.component.koin.KoinBootDSL
import com.yy.myuko.shared.data.bubbleskin.di.BubbleSkinDataModule
import com.yy.myuko.shared.domain.bubbleskin.di.BubbleSkinDomainModule

val bubbleSkinModules: KoinBootDSL.() -> Unit = {
    modules(BubbleSkinDomainModule, BubbleSkinDataModule)
}
