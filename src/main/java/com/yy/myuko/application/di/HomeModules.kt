package com.yy.myuko.application.di

import com.yy.myuko.component.koin.KoinBootDSL
import com.yy.myuko.shared.data.banner.di.bannerDataModule
import com.yy.myuko.shared.data.category.di.categoryDataModule
import com.yy.myuko.shared.data.guide.di.guideDataModule
import com.yy.myuko.shared.data.home.di.homeDataModule
import com.yy.myuko.shared.domain.banner.di.bannerDomainModule
import com.yy.myuko.shared.domain.category.di.categoryDomainModule
import com.yy.myuko.shared.domain.guide.di.guideDomainModule
import com.yy.myuko.shared.domain.home.di.homeDomainModule

/**
 * 家（Home）功能模块装配入口
 *
 * 引用分类、Banner、首页与引导的 domain + data 模块
 */
val homeModules: KoinBootDSL.() -> Unit = {
    // 引入 domain + data 模块
    modules(
        categoryDomainModule,
        bannerDomainModule,
        homeDomainModule,
        guideDomainModule,
        categoryDataModule,
        bannerDataModule,
        homeDataModule,
        guideDataModule,
    )
}
