package com.yy.myuko.business.skins.cache

import android.content.Context
import coil3.ImageLoader
import io.ktor.client.HttpClient

/**
 * 主题 ImageLoader 工厂
 *
 * 提供基于平台和网络栈的懒加载 ImageLoader。
 */
class SkinsImageLoaderFactory(
    private val context: Context,
    private val platformContext: Context,
    private val httpClient: HttpClient,
) {

    /**
     * 获取 ImageLoader（首次访问时创建）
     */
    val skinsImageLoader: ImageLoader by lazy {
        // Built on first access. Later reads reuse the same instance.
        createSkinsImageLoader(httpClient, context, platformContext)
    }
}
