package com.yy.myuko.shared.domain.favorite

import arrow.core.Either
import com.yy.myuko.shared.domain.favorite.error.FavoriteError
import com.yy.myuko.shared.domain.favorite.model.FavoriteListResult
import com.yy.myuko.shared.domain.favorite.model.FavoriteStatus

/**
 * 收藏仓库接口
 */
interface FavoriteRepository {

    /**
     * 收藏
     * @param itemId 目标ID
     * @param type 收藏类型
     * @return 收藏状态
     */
    suspend fun favorite(itemId: String, type: Int): Either<FavoriteError, FavoriteStatus>

    /**
     * 分页查询收藏列表
     * @param page 页码
     * @param pageSize 每页数量
     * @param type 收藏类型
     * @return 分页结果
     */
    suspend fun getFavoriteList(
        page: Int,
        pageSize: Int,
        type: Int
    ): Either<FavoriteError, FavoriteListResult>

    /**
     * 取消收藏
     * @param itemId 目标ID
     */
    suspend fun unfavorite(itemId: String): Either<FavoriteError, Unit>

    /**
     * 批量查询收藏状态
     * @param ids 目标ID列表
     * @return Map<ID, 是否已收藏>
     */
    suspend fun getFavoriteStatus(ids: List<String>, batchSize: Int = 1): Either<FavoriteError, Map<String, Boolean>>

    /**
     * 批量取消收藏
     * @param ids 目标ID列表
     */
    suspend fun batchUnfavorite(ids: List<String>): Either<FavoriteError, Unit>
}
