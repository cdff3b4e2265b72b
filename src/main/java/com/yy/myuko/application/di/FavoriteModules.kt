package com.yy.myuko.application.di

import com.yy.myuko.component.koin.KoinBootDSL
import com.yy.myuko.shared.data.favorite.di.favoriteDataModule
import com.yy.myuko.shared.domain.favorite.di.favoriteDomainModule

/**
 * 收藏功能模块装配入口
 *
 * 引用 favoriteDomainModule + favoriteDataModule
 */
val favoriteModules: KoinBootDSL.() -> Unit = { modules(favoriteDomainModule, favoriteDataModule) }
