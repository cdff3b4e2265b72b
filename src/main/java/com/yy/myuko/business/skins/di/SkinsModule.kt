/*
 * Registers the skins feature's objects as Koin singletons, each built lazily on first lookup and
 * shared after that. Settings storage, the HTTP API and the cache manager feed the repository. The
 * manager combines that repository with the same cache manager and image loader factory. Context,
 * HttpClient and Settings.Factory must come from other modules.
 */
package com.yy.myuko.business.skins.di

import android.content.Context
import com.russhwolf.settings.Settings
import com.yy.myuko.business.skins.api.SkinsManager
import com.yy.myuko.business.skins.api.SkinsManagerImpl
import com.yy.myuko.business.skins.cache.SkinsCacheManager
import com.yy.myuko.business.skins.cache.SkinsImageLoaderFactory
import com.yy.myuko.business.skins.data.api.SkinsApi
import com.yy.myuko.business.skins.data.local.DefaultSkinSource
import com.yy.myuko.business.skins.data.local.SkinsSettings
import com.yy.myuko.business.skins.data.repository.SkinsRepository
import io.ktor.client.HttpClient
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Skins 模块依赖注入
 */

val skinsModule = module {
    // 本地存储
    single<SkinsSettings> {
        SkinsSettings(
            settingsFactory = get<Settings.Factory>(),
            json = kotlinx.serialization.json.Json {
                // Stored records that carry extra fields still decode instead of failing.
                ignoreUnknownKeys = true
                prettyPrint = false
                // Writes fields even when they hold their default value, so the saved JSON is
                // complete.
                encodeDefaults = true
            }
        )
    }

    // API 客户端
    single<SkinsApi> {
        // The base URL comes from a Koin property when one is set, otherwise from the given
        // fallback.
        SkinsApi(
            httpClient = get<HttpClient>(),
            baseUrl = getProperty("skins.api.baseUrl", "https://api.example.com")
        )
    }

    // 图片加载器工厂
    single<SkinsImageLoaderFactory> {
        SkinsImageLoaderFactory(
            get<Context>(),
            get<Context>(),
            get<HttpClient>()
        )
    }

    // 默认皮肤数据源
    single<DefaultSkinSource> {
        DefaultSkinSource(
            json = kotlinx.serialization.json.Json {
                // This parser only relaxes unknown keys; it has no encoding options like the
                // settings one.
                ignoreUnknownKeys = true
            }
        )
    }

    // 缓存管理器
    single<SkinsCacheManager> {
        SkinsCacheManager(
            context = get<Context>(),
            skinsImageLoaderFactory = get<SkinsImageLoaderFactory>()
        )
    }

    // 仓库
    single<SkinsRepository> {
        SkinsRepository(
            skinsSettings = get<SkinsSettings>(),
            remoteSource = get<SkinsApi>(),
            cacheManager = get<SkinsCacheManager>()
        )
    }

    // 管理器
    single<SkinsManager> {
        // Consumers ask for the SkinsManager interface and receive this implementation.
        SkinsManagerImpl(
            repository = get<SkinsRepository>(),
            cacheManager = get<SkinsCacheManager>(),
            skinsImageLoaderFactory = get<SkinsImageLoaderFactory>()
        )
    }

    // Runs the platform hook on this module; the Android version adds nothing.
    initPlatformContext()
}
