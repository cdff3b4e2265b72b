/*
 * Builds the single ImageLoader that the skins cache code uses. The factory defers construction
 * until first access. createSkinsImageLoader configures size-capped memory and disk caches, the
 * latter stored under the skins data directory. It also registers decoders for animated WebP and
 * SVG, a Ktor-based network fetcher, and the skins cache-key interceptor.
 */
package com.yy.myuko.business.skins.cache

import android.content.Context
import coil3.ImageLoader
import io.ktor.client.HttpClient
import coil3.Uri
import coil3.disk.DiskCache
import coil3.memory.MemoryCache
import coil3.network.ktor3.KtorNetworkFetcherFactory
import coil3.request.CachePolicy
import coil3.request.crossfade
import coil3.svg.SvgDecoder
import com.yy.myuko.core.io.absolutePath
import com.yy.myuko.core.io.resolve
import com.yy.myuko.core.system.files
import com.yy.myuko.core.ui.foundation.widgets.addAnimatedWebPDecoder
import kotlinx.coroutines.Dispatchers
import okio.Path.Companion.toPath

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
        // Kotlin's default lazy is synchronized, so the loader is built at most once and every
        // caller gets the same instance.
        createSkinsImageLoader(httpClient, context, platformContext)
    }
}

/**
 * 创建 Skins 模块专用的 ImageLoader。
 *
 * @param httpClient 网络图片加载使用的 HttpClient
 * @param context 用于获取应用数据目录（磁盘缓存位置）
 * @param platformContext 用于构建 ImageLoader
 *
 * - 内存缓存 30MB，磁盘缓存 200MB
 * - 协程上下文使用 Dispatchers.Default
 */
internal fun createSkinsImageLoader(
    httpClient: HttpClient,
    context: Context,
    platformContext: Context,
): ImageLoader = ImageLoader.Builder(platformContext).apply {
    // The disk cache lives in the directory returned by getSkinsDataPath. toPath(true) normalizes
    // that path before it is used.
    diskCache(
        DiskCache.Builder()
            .directory(
                getSkinsDataPath(context).absolutePath.toPath(true),
            )
            .maxSizeBytes(DISK_CACHE_MAX_SIZE_BYTES)
            .build(),
    )
    memoryCache { buildMemoryCache() }
    diskCachePolicy(CachePolicy.ENABLED)
    memoryCachePolicy(CachePolicy.ENABLED)
    networkCachePolicy(CachePolicy.ENABLED)
    // components(...) 会整体替换组件注册表，所有组件需在同一处注册
    components {
        addAnimatedWebPDecoder()
        add(SvgDecoder.Factory())
        // Uri data is fetched over the network through the injected HttpClient.
        add(KtorNetworkFetcherFactory(httpClient), Uri::class)
        add(SkinsCacheKeyInterceptor)
    }
    // The loader's internal work runs on Dispatchers.Default.
    coroutineContext(Dispatchers.Default)
    // Loaded images fade in over 300 milliseconds.
    crossfade(300)
}.build()

    /**
     * 内存缓存最大 30MB。
     */
    private const val MEMORY_CACHE_MAX_SIZE_BYTES = 30 * 1024 * 1024L

    /**
     * 磁盘缓存最大 200MB。
     */
    private const val DISK_CACHE_MAX_SIZE_BYTES = 200 * 1024 * 1024L

    private fun buildMemoryCache(): MemoryCache = MemoryCache.Builder()
        .maxSizeBytes(MEMORY_CACHE_MAX_SIZE_BYTES)
        .build()

/**
 * Resolves to the "skins" folder under the app data directory. This is also where the loader's
 * disk cache is stored.
 */
fun getSkinsDataPath(context: Context) =
    context.files.dataDir.resolve("skins")
