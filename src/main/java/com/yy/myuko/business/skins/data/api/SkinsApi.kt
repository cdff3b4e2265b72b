package com.yy.myuko.business.skins.data.api

import com.yy.myuko.business.base.data.ApiClient
import com.yy.myuko.business.skins.data.models.SkinsConfig
import com.yy.myuko.business.skins.data.models.mockSkinsConfigs
import io.ktor.client.HttpClient

/**
 * 皮肤 API — 当前返回本地 Mock 数据
 *
 * - 通过构造函数注入 HttpClient
 * - 结果统一以 Result<T> 封装成功和失败
 */
class SkinsApi(
    private val httpClient: HttpClient,
    private val baseUrl: String
) : ApiClient(httpClient) {

    /**
     * 获取皮肤列表
     *
     * - runCatching：自动捕获异常并封装为 Result
     * - 当前返回本地 Mock 数据
     */
    suspend fun fetchSkinsList(): Result<List<SkinsConfig>> {
        // Only the mock list is returned, so this Result is a failure only if logging throws; an
        // empty list still counts as success.
        return runCatching {
            // 返回本地 Mock 数据
            logger.d{"从服务器获取主题列表"}
            val skinsList = mockSkinsConfigs
            logger.d{"获取到 ${skinsList.size} 个主题"}
            skinsList
        }
    }

    /**
     * 获取单个主题的详细配置
     *
     * - 找不到对应 skinsId 时返回失败的 Result
     */
    suspend fun fetchSkins(skinsId: String): Result<SkinsConfig> {
        return runCatching {
            logger.d{"从服务器获取主题: $skinsId"}
            // first throws NoSuchElementException when no config matches skinsId; runCatching
            // turns it into the failed Result logged below.
            mockSkinsConfigs.first { it.skinsId == skinsId }
        }.onSuccess { skinsConfig ->
            logger.d{"主题获取成功: ${skinsConfig.skinsName}"}
        }.onFailure { error ->
            logger.e(error) { "主题获取失败: ${error.message}"}
        }
    }
}
