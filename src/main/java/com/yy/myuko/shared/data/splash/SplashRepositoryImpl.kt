/*
 * Connects the splash domain to three sources: AppSettings holds the first-launch flag,
 * SplashCacheSettings holds a cached splash for returning launches, and SplashApi supplies the
 * regular splash config. readReturningCache and writeReturningCache copy the same six fields, one
 * by one, between SplashDataContent and SplashCacheEntry in opposite directions.
 * fetchSplashContent runs inside an Arrow either block, where any failure short-circuits to a
 * SplashError Left.
 */
package com.yy.myuko.shared.data.splash

import arrow.core.Either
import arrow.core.raise.either
import com.yy.myuko.business.base.error.toGenericError
import com.yy.myuko.core.platform.logger
import com.yy.myuko.shared.data.app.local.AppSettings
import com.yy.myuko.shared.data.splash.api.SplashApi
import com.yy.myuko.shared.data.splash.local.SplashCacheEntry
import com.yy.myuko.shared.data.splash.local.SplashCacheSettings
import com.yy.myuko.shared.data.splash.model.toSplashDataContent
import com.yy.myuko.shared.domain.splash.SplashRepository
import com.yy.myuko.shared.domain.splash.error.SplashError
import com.yy.myuko.shared.domain.splash.model.SplashDataContent

/**
 * [SplashRepository] 的实现，装配底层数据源 [SplashApi]（获取开屏配置）、[AppSettings]
 * （首次启动标志）以及 [SplashCacheSettings]（返回启动缓存）。
 * 拉取常规开屏配置时只取 `splashList` 的第一项，并识别「无可用配置」边界情况。
 * 失败路径以 [SplashError.Generic] 包装，无数据以 [SplashError.NoSplashDataError] 表达。
 */
class SplashRepositoryImpl(
    private val splashApi: SplashApi,
    private val appSettings: AppSettings,
    private val cacheSettings: SplashCacheSettings,
) : SplashRepository {
    private val logger = logger("SplashRepository")

    override fun isFirstLaunch(): Boolean {
        val first = appSettings.isFirstLaunch
        logger.d { "检查是否首次启动: $first" }
        return first
    }

    override fun alreadyFirstLaunch() {
        logger.d { "标记应用已启动过" }
        appSettings.markFirstLaunchDone()
    }

    override fun readReturningCache(): SplashDataContent? {
        // A missing entry yields null rather than an error, unlike fetchSplashContent.
        val entry = cacheSettings.read() ?: return null
        return SplashDataContent(
            imageUrl = entry.imageUrl,
            durationSeconds = entry.durationSeconds,
            skipEnabled = entry.skipEnabled,
            showStyle = entry.showStyle,
            showStartTime = entry.showStartTime,
            showEndTime = entry.showEndTime,
        )
    }

    override fun writeReturningCache(content: SplashDataContent) {
        cacheSettings.write(
            SplashCacheEntry(
                imageUrl = content.imageUrl,
                durationSeconds = content.durationSeconds,
                skipEnabled = content.skipEnabled,
                showStyle = content.showStyle,
                showStartTime = content.showStartTime,
                showEndTime = content.showEndTime,
            ),
        )
    }

    override fun clearReturningCache() {
        cacheSettings.clear()
    }

    /**
     * An API failure is wrapped as SplashError.Generic and logged, and bind() then raises it and
     * exits the block. On success only the first splashList item is used, so a list of three
     * configs yields the first one's content.
     */
    override suspend fun fetchSplashContent(): Either<SplashError, SplashDataContent> = either {
        logger.d { "开始获取常规开屏配置" }
        // "2"：常规开屏。
        splashApi.fetchSplashInfo("2")
            .mapLeft { SplashError.Generic(it.toGenericError()) }
            .onLeft { logger.e(Throwable(it.toString())) { "常规开屏配置获取失败: $it" } }
            .bind()
            .splashList
            .firstOrNull()
            ?.let { first ->
                logger.d { "常规开屏配置获取成功: ${first.title}" }
                first.toSplashDataContent()
            }
            ?: run {
                logger.w { "splashList 为空，无常规开屏数据" }
                // Reached when splashList has no first item or the let yields null; raise ends the
                // either block as Left(NoSplashDataError) instead of returning content.
                raise(SplashError.NoSplashDataError)
            }
    }
}
