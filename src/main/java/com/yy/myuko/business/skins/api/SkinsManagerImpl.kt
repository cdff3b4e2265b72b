package com.yy.myuko.business.skins.api

import coil3.ImageLoader

import com.yy.myuko.business.skins.cache.SkinsCacheManager
import com.yy.myuko.business.skins.cache.SkinsImageLoaderFactory
import com.yy.myuko.business.skins.data.models.SkinsConfig
import com.yy.myuko.business.skins.data.repository.SkinsRepository
import com.yy.myuko.core.platform.logger

import kotlinx.coroutines.flow.StateFlow

/**
 * SkinsManager 实现类
 * 这是 SkinsManager 接口的具体实现，负责统一管理所有主题功能
 *
 * 工作流程：
 * 1. 依赖注入：通过构造函数接收各个组件的实例
 * 2. 方法委托：将不同类型的操作分发给相应的组件处理
 * 3. 统一入口：为外部代码提供统一的主题管理入口
 *
 * @param repository 主题仓库，处理数据操作
 * @param cacheManager 缓存管理器
 * @param skinsImageLoaderFactory 图片加载器工厂，处理图片加载
 */
internal class SkinsManagerImpl(
    private val repository: SkinsRepository,
    private val cacheManager: SkinsCacheManager,
    private val skinsImageLoaderFactory: SkinsImageLoaderFactory
) : SkinsManager {

    private val logger = logger("SkinsManager")

    /**
     * 获取当前主题配置
     * 委托给 Repository 处理
     *
     * 使用 StateFlow 提供响应式的状态流，
     * 外部代码可以监听主题的变化
     *
     * 这里使用强制类型转换，因为我们知道 Repository 返回的是 StateFlow 类型
     */
    override val currentSkins: StateFlow<SkinsConfig?> = repository.currentSkins as StateFlow<SkinsConfig?>

    /**
     * 获取皮肤专用的图片加载器
     * 委托给 ImageLoaderFactory 处理
     */
    override val skinsImageLoader: ImageLoader
        get() = skinsImageLoaderFactory.skinsImageLoader

    /**
     * 获取所有可用主题列表
     * 委托给 Repository 处理
     */
    override suspend fun getSkinsList(): Result<List<SkinsConfig>> {
        // Passed straight through, so the list and any failure inside the Result come from the
        // repository as is.
        return repository.getSkinsList()
    }

    /**
     * 切换当前使用的主题
     * 记录日志后委托给 Repository 处理
     */
    override suspend fun switchSkins(skinId: String): Result<SkinsConfig> {
        // Logged before the repository call, so the requested id is recorded even when the switch
        // then fails.
        logger.d { "SkinsManager: 切换主题到 $skinId" }
        // The repository's Result is returned unchanged; a failed switch is not logged or retried
        // here.
        return repository.switchSkins(skinId)
    }
}
