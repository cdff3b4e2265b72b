/*
 * Preloads and checks the image assets that a skins configuration refers to, using the shared
 * skins ImageLoader. Both public methods first flatten the config into a list of SkinsAsset
 * through extractSkinsAssets. preloadSkinsResources fetches every asset in parallel and reports
 * the overall outcome as a Result. verifySkinsResources does not load anything; it only looks each
 * asset up in the loader's disk cache and returns the ones it cannot find.
 */
package com.yy.myuko.business.skins.cache

import android.content.Context
import coil3.ImageLoader
import coil3.request.ImageRequest
import com.yy.myuko.business.skins.data.models.SkinsAsset
import com.yy.myuko.business.skins.data.models.SkinsConfig
import com.yy.myuko.core.platform.logger
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * 主题缓存与预加载管理
 *
 * 通过注入的 [SkinsImageLoaderFactory] 提供的 ImageLoader 进行预加载与完整性校验。
 */
class SkinsCacheManager(
    private val context: Context,
    private val skinsImageLoaderFactory: SkinsImageLoaderFactory,
) {
    private val logger = logger("ThemeCacheManager")

    /**
     * Read once at construction from the factory's lazy property, so preloading and verification
     * share one loader and therefore the same memory and disk caches.
     */
    private val imageLoader: ImageLoader = skinsImageLoaderFactory.skinsImageLoader

    /**
     * 预加载主题资源
     * @param skins 主题配置
     * @return 预加载结果
     */
    suspend fun preloadSkinsResources(skins: SkinsConfig): Result<Unit> {
        // Any exception raised inside, including the IllegalStateException thrown below when an
        // asset fails, is returned as Result.failure instead of being propagated to the caller.
        return runCatching {
            logger.d { "开始预加载主题资源: ${skins.skinsName}" }

            val resources = extractSkinsAssets(skins)

            // 并行加载所有资源
            coroutineScope {
                // Each asset gets its own child coroutine, and coroutineScope does not return
                // until all of them have finished.
                val deferredResults = resources.map { resource ->
                    async {
                        preloadAsset(resource)
                    }
                }

                val results = deferredResults.awaitAll()
                // preloadAsset reports failure as false rather than throwing, so awaitAll collects
                // every outcome. A single false is enough to fail the whole preload.
                val failureCount = results.count { !it }

                if (failureCount > 0) {
                    logger.w { "预加载完成，$failureCount 个资源加载失败" }
                    throw IllegalStateException("预加载主题资源失败: ${skins.skinsName}")
                } else {
                    logger.d { "主题资源预加载完成，共 ${resources.size} 个" }
                }
            }
        }
    }

    /**
     * 提取主题资源
     */
    private fun extractSkinsAssets(theme: SkinsConfig): List<SkinsAsset> {
        // Assets are added in a fixed order: home background, bottom bar background, navigation
        // icons, then player and task assets when present. For example, two navigation items where
        // only one has a selected icon, plus a player and no task, give 2 + 3 + 2 = 7 assets.
        return buildList {
            // 首页背景
            add(SkinsAsset.HomeBackground(theme.home.background))

            // 底部导航栏背景
            add(SkinsAsset.BottomBarBackground(theme.bottomBar.background))

            // 导航图标
            theme.bottomBar.navigationItems.forEach { item ->
                // 普通状态图标
                add(SkinsAsset.NavigationIcon(item.iconUrl, item.itemId))

                // 选中状态图标（如果存在）
                item.selectedIconUrl?.let { selectedUrl ->
                    add(SkinsAsset.NavigationIcon(selectedUrl, "${item.itemId}_selected"))
                }
            }

            // 播放器资源
            theme.player?.let { player ->
                add(SkinsAsset.PlayerLoadingIcon(player.loadingIcon))
                add(SkinsAsset.PlayerProgressThumb(player.progressThumb))
            }

            // 任务资源
            theme.task?.let { task ->
                add(SkinsAsset.TaskBackground(task.background))
                task.decorativeImages?.let { decorativeImages ->
                    add(SkinsAsset.TaskDecorativeImages(decorativeImages))
                }
            }
        }
    }

    /**
     * 预加载单个资源
     */
    private suspend fun preloadAsset(resource: SkinsAsset): Boolean {
        // A load counts as successful only when it produced an image. Both a null image and a
        // thrown exception yield false, after logging the asset.
        return try {
            val request = ImageRequest.Builder(context)
                .data(resource.url)
                .build()

            val result = imageLoader.execute(request)
            if (result.image != null) {
                true
            } else {
                logger.w { "预加载资源失败: $resource" }
                false
            }

        } catch (e: Exception) {
            logger.e(e) { "预加载资源失败: $resource" }
            false
        }
    }

    /**
     * 验证主题资源完整性
     */
    fun verifySkinsResources(skins: SkinsConfig): List<SkinsAsset> {
        logger.d { "验证主题资源完整性: ${skins.skinsName}" }

        val missingAssets = mutableListOf<SkinsAsset>()
        val resources = extractSkinsAssets(skins)

        // No network request is made here. Each asset is looked up in the disk cache under its URL
        // prefixed with "skins_".
        resources.forEach { resource ->
            val cacheKey = "skins_${resource.url}"

            // 检查磁盘缓存
            val snapshot = imageLoader.diskCache?.openSnapshot(cacheKey)
            // If the loader has no disk cache, the lookup is null for every asset, so every asset
            // is reported as missing.
            if (snapshot == null) {
                logger.w { "资源缺失: ${resource.url}" }
                missingAssets.add(resource)
            } else {
                // The snapshot is only used as a presence check and is closed right away to
                // release it.
                snapshot.close()
            }
        }

        return missingAssets
    }
}
