/*
 * Adapts FavoriteApi to the favorites domain: every call maps a successful body to a domain value
 * and its DomainError to FavoriteError. Status checks split the ids into batches, send them one
 * after another and merge the answers into a single map.
 */
package com.yy.myuko.shared.data.favorite

import arrow.core.Either
import arrow.core.raise.either
import com.yy.myuko.shared.data.favorite.api.FavoriteApi
import com.yy.myuko.shared.data.favorite.mapper.toDomain
import com.yy.myuko.shared.data.favorite.model.FavoriteListRequest
import com.yy.myuko.shared.data.favorite.model.FavoriteStatusRequest
import com.yy.myuko.shared.domain.favorite.FavoriteRepository
import com.yy.myuko.shared.domain.favorite.error.FavoriteError
import com.yy.myuko.shared.domain.favorite.error.toFavoriteError
import com.yy.myuko.shared.domain.favorite.model.FavoriteListResult
import com.yy.myuko.shared.domain.favorite.model.FavoriteStatus

/**
 * 收藏仓库实现：网络错误经 [toFavoriteError] 转为收藏领域错误。
 */
class FavoriteRepositoryImpl(
    private val api: FavoriteApi,
) : FavoriteRepository {

    /**
     * Success always reports isFavorited true, carrying the id of the record the server returns.
     */
    override suspend fun favorite(itemId: String, type: Int): Either<FavoriteError, FavoriteStatus> =
        api.create(itemId, type)
            .mapLeft { it.toFavoriteError() }
            .map { FavoriteStatus(isFavorited = true, favoriteId = it.id) }

    override suspend fun getFavoriteList(
        page: Int,
        pageSize: Int,
        type: Int,
    ): Either<FavoriteError, FavoriteListResult> =
        api.list(FavoriteListRequest(targetType = type, page = page, pageSize = pageSize))
            .mapLeft { it.toFavoriteError() }
            .map { it.toDomain() }

    override suspend fun unfavorite(itemId: String): Either<FavoriteError, Unit> =
        api.delete(itemId).mapLeft { it.toFavoriteError() }

    /**
     * Batch sizes below 1 are raised to 1. For example, 5 ids with batchSize 2 send batches of 2,
     * 2 and 1, and the first failing batch stops the rest and becomes the result. No ids means no
     * request and an empty map. The target type is always VIDEO_TYPE here, whatever type was
     * passed when favoriting.
     */
    override suspend fun getFavoriteStatus(
        ids: List<String>,
        batchSize: Int,
    ): Either<FavoriteError, Map<String, Boolean>> = either {
        // One request per batch; the answers are merged into one map.
        ids.chunked(batchSize.coerceAtLeast(1)).fold(emptyMap()) { statuses, batch ->
            val answer = api.status(FavoriteStatusRequest(targetIds = batch, targetType = VIDEO_TYPE))
                .mapLeft { it.toFavoriteError() }
                .bind()
            // An id missing from the answer's statusMap is recorded as false. An id repeated
            // across batches keeps the later answer.
            statuses + batch.associateWith { answer.statusMap[it] ?: false }
        }
    }

    override suspend fun batchUnfavorite(ids: List<String>): Either<FavoriteError, Unit> =
        api.batchDelete(ids).mapLeft { it.toFavoriteError() }

    private companion object {
        /** 影片收藏的目标类型。 */
        const val VIDEO_TYPE = 1
    }
}
