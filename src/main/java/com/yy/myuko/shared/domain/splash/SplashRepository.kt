/*
 * Splash data contract: remotely fetched content as an Either, a first-launch flag that
 * alreadyFirstLaunch sets, and a cache of returning content that can be read, written and cleared.
 */
package com.yy.myuko.shared.domain.splash

import arrow.core.Either
import com.yy.myuko.shared.domain.splash.error.SplashError
import com.yy.myuko.shared.domain.splash.model.SplashDataContent

/**
 * 启动页数据仓库接口
 *
 * 定义数据访问契约
 */
interface SplashRepository {
    suspend fun fetchSplashContent(): Either<SplashError, SplashDataContent>

    fun isFirstLaunch(): Boolean

    fun alreadyFirstLaunch()

    /**
     * Null when nothing is cached.
     */
    fun readReturningCache(): SplashDataContent?

    fun writeReturningCache(content: SplashDataContent)

    fun clearReturningCache()
}
