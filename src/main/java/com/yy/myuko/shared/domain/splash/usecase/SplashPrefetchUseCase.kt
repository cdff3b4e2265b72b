/*
 * Fetches splash content and keeps the returning-launch cache in step with the result. A
 * no-splash-data error, or content with a blank image address, clears the cache. A generic error
 * keeps the old cache for later reads. Usable content is written to the cache before its image is
 * preloaded.
 */
package com.yy.myuko.shared.domain.splash.usecase

import arrow.core.Either
import co.touchlab.kermit.Logger
import com.yy.myuko.core.platform.logger
import com.yy.myuko.shared.domain.splash.SplashImagePreloader
import com.yy.myuko.shared.domain.splash.SplashRepository
import com.yy.myuko.shared.domain.splash.error.SplashError

/**
 * 拉取开屏配置并预加载图片，写入本地缓存。
 */
class SplashPrefetchUseCase(
    private val repository: SplashRepository,
    private val imagePreloader: SplashImagePreloader
) {
    private val logger: Logger = logger("SplashPrefetch")

    suspend operator fun invoke() {
        when (val result = repository.fetchSplashContent()) {
            is Either.Left -> {
                val err = result.value
                when (err) {
                    // Of the two error cases, only this one clears the cache.
                    SplashError.NoSplashDataError -> {
                        repository.clearReturningCache()
                        logger.d { "服务端确证无可用开屏，已清除旧缓存" }
                    }

                    is SplashError.Generic -> {
                        logger.d { "开屏预取发生临时故障，保留旧缓存: $err" }
                    }
                }
            }

            is Either.Right -> {
                val data = result.value
                if (data.imageUrl.isBlank()) {
                    repository.clearReturningCache()
                    logger.w { "开屏预取结果缺少图片地址，已按无可用开屏清除旧缓存" }
                    // Returning here skips both the cache write and the preload, so a blank
                    // address never reaches the preloader.
                    return
                }
                repository.writeReturningCache(data)
                imagePreloader.preload(data.imageUrl)
                logger.d { "开屏预取完成并写入缓存" }
            }
        }
    }
}
