package com.yy.myuko.shared.data.splash

import android.content.Context
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import com.yy.myuko.shared.domain.splash.SplashImagePreloader

/**
 * [SplashImagePreloader] 的 Android 实现，基于 Coil 3。
 *
 * 用 Coil 3 的 **图片请求管线** 预取远端开屏图：构建 [ImageRequest] 后交给
 * [SingletonImageLoader] 执行，走同一份「网络 -> 磁盘缓存 -> 内存缓存」管线。
 * 这样启动页再用 Coil 渲染同一 URL 时，可直接命中磁盘/内存缓存，不重复下载。
 */
class CoilSplashImagePreloader(
    private val platformContext: Context,
) : SplashImagePreloader {
    /**
     * Suspends until the request finishes, so a caller that awaits preload also waits on the
     * network fetch before continuing with startup.
     */
    override suspend fun preload(url: String) {
        val request = ImageRequest.Builder(platformContext)
            .data(url)
            .build()
        // SingletonImageLoader 是 Coil 3 的全局图片加载器；execute 挂起执行请求，
        // 请求结果（成功/缓存命中）会被写入磁盘与内存缓存，供后续 Coil 渲染复用。
        // 加载失败时 Coil 不抛异常而是返回 ErrorResult，此处不消费返回值，
        // 对预取而言静默忽略即可——失败不影响随后的正常加载回退。
        SingletonImageLoader.get(platformContext).execute(request)
    }
}
