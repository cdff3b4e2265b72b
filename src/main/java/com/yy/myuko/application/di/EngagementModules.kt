package com.yy.myuko.application.di

import com.yy.myuko.component.koin.KoinBootDSL
import com.yy.myuko.shared.data.engagement.di.engagementDataModule
import com.yy.myuko.shared.domain.engagement.di.engagementDomainModule

/**
 * 互动数据模块装配入口
 *
 * 引用 engagementDomainModule + engagementDataModule
 */
val engagementModules: KoinBootDSL.() -> Unit = {
    // 引入 domain + data 模块
    modules(engagementDomainModule, engagementDataModule)
}
