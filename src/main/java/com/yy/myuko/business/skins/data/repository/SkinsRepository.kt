/*
 * Loads a skin config from local settings or the remote API, makes sure its resources are cached,
 * and publishes the outcome as the current skin. A local copy is used only when a refresh is not
 * forced and its resources check out or are repaired; otherwise the config is fetched, its
 * resources are preloaded and it is saved locally.
 */
package com.yy.myuko.business.skins.data.repository

import co.touchlab.kermit.Logger

import com.yy.myuko.business.skins.cache.SkinsCacheManager
import com.yy.myuko.business.skins.data.api.SkinsApi
import com.yy.myuko.business.skins.data.local.SkinsSettings
import com.yy.myuko.business.skins.data.models.SkinsConfig
import com.yy.myuko.core.platform.logger

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class SkinsRepository(
    private val skinsSettings: SkinsSettings,
    private val remoteSource: SkinsApi,
    private val cacheManager: SkinsCacheManager
) {
    private val logger: Logger = logger("SkinsRepository")

    /**
     * Null before any load and again after a failed one, since every load outcome is written here.
     */
    private val _currenSkins = MutableStateFlow<SkinsConfig?>(null)
    val currentSkins: Flow<SkinsConfig?> = _currenSkins.asStateFlow()

    /**
     * Only a non-null skin saves its id, so a failed load clears the flow but keeps the stored id.
     */
    private fun setCurrentSkins(skins: SkinsConfig?) {
        _currenSkins.value = skins
        skins?.let {
            skinsSettings.saveCurrentSkinsId(it.skinsId)
        }
    }


    /**
     * Downloads nothing when no resource is missing; any exception from the check or the preload
     * becomes a failed Result.
     */
    private suspend fun verifyAndRepairSkinsResources(skinsConfig: SkinsConfig): Result<Unit> {
        return runCatching {
            val missingResources = cacheManager.verifySkinsResources(skinsConfig)
            if (missingResources.isNotEmpty()) {
                logger.w { "检测到 ${missingResources.size} 个资源缺失，重新下载" }
                cacheManager.preloadSkinsResources(skinsConfig).getOrThrow()
            }
        }
    }
    suspend fun getSkinsList(): Result<List<SkinsConfig>> {
        return remoteSource.fetchSkinsList()
    }

    suspend fun loadSkins(
        skinsId: String,
        forceRefresh: Boolean
    ): Result<SkinsConfig> {
        val result = runCatching {
            logger.d { "加载主题: $skinsId, 强制刷新: $forceRefresh" }

            // 如果不是强制刷新，先尝试从本地加载
            val cachedSkins = if (!forceRefresh) {
                skinsSettings.loadSkins(skinsId)?.let { skins ->
                    logger.d { "从本地缓存加载主题: ${skins.skinsName}" }
                    // 验证资源完整性
                    verifyAndRepairSkinsResources(skins).map { skins }.getOrNull()
                }
            } else {
                null
            }

            cachedSkins ?: run {
                // Each step throws on failure, so saveSkins runs only after the resources have
                // been preloaded.
                val skinsConfig = remoteSource.fetchSkins(skinsId).getOrThrow()
                cacheManager.preloadSkinsResources(skinsConfig).getOrThrow()
                skinsSettings.saveSkins(skinsConfig)
                skinsConfig
            }
        }
        setCurrentSkins(result.getOrNull())
        return result
    }

    suspend fun switchSkins(skinsId: String): Result<SkinsConfig> {
        return loadSkins(skinsId, false)
    }
}
