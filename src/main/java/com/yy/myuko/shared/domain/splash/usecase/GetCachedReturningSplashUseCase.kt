/*
 * Returns the cached returning-launch splash content only when it can be shown now. No cache
 * yields null, and an entry without an image address is deleted and yields null. Otherwise the
 * time-window validator decides.
 */
package com.yy.myuko.shared.domain.splash.usecase

import com.yy.myuko.shared.domain.splash.SplashRepository
import com.yy.myuko.shared.domain.splash.model.SplashDataContent

/**
 * 获取本地缓存的「非首次启动」开屏数据。
 */
class GetCachedReturningSplashUseCase(
    private val repository: SplashRepository,
    private val validator: SplashTimeWindowValidator
) {
    /**
     * @param nowMillis 当前 UTC 毫秒，用于时间窗口展示判定。
     * @return 可展示则返回缓存内容；无缓存、缓存缺少图片地址或不在展示时间内时返回 `null`。
     */
    operator fun invoke(nowMillis: Long): SplashDataContent? {
        val cached = repository.readReturningCache() ?: return null
        // A blank image address makes the entry unusable, so deleting it here means later reads
        // find no cache.
        if (cached.imageUrl.isBlank()) {
            repository.clearReturningCache()
            return null
        }
        return if (
            validator.isDisplayable(
                showStyle = cached.showStyle,
                startUtc = cached.showStartTime,
                endUtc = cached.showEndTime,
                nowMillis = nowMillis
            )
        ) {
            cached
        } else {
            null
        }
    }
}
