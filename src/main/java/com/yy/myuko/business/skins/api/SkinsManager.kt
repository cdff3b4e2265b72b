package com.yy.myuko.business.skins.api

import coil3.ImageLoader
import com.yy.myuko.business.skins.data.models.SkinsConfig
import kotlinx.coroutines.flow.StateFlow

/**
 * 换肤管理器接口
 * 负责处理所有与皮肤相关的业务逻辑
 */
interface SkinsManager {
    /**
     * 获取可用的皮肤列表
     */
    suspend fun getSkinsList(): Result<List<SkinsConfig>>

    /**
     * 切换皮肤
     */
    suspend fun switchSkins(skinId: String): Result<SkinsConfig>

    /**
     * 获取当前皮肤配置的 Flow
     */
    val currentSkins: StateFlow<SkinsConfig?>

    /**
     * 获取用于皮肤资源的自定义 ImageLoader
     */
    val skinsImageLoader: ImageLoader
}
