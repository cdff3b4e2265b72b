/*
 * Rebuilds every request passing through with both cache keys set to the data's string form plus
 * the prefix (data "a.png" gives key "skins_a.png"), then continues the chain with it.
 */
package com.yy.myuko.business.skins.cache

import coil3.intercept.Interceptor
import coil3.request.ImageResult

/**
 * 为 skins 模块的图片请求设置带 "skins_" 前缀的内存/磁盘缓存 key，
 * 与其他请求的缓存隔离。
 */
internal object SkinsCacheKeyInterceptor : Interceptor {

    override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
        val request = chain.request
        val newRequest = request.newBuilder()
            .memoryCacheKey("skins_${request.data}")
            .diskCacheKey("skins_${request.data}")
            .build()
        return chain.withRequest(newRequest).proceed()
    }
}
