/*
 * Reads a video's locally cached player codes from the repository and turns a failed read into an
 * empty list.
 */
package com.yy.myuko.shared.domain.cache.usecase

import arrow.core.getOrElse
import com.yy.myuko.core.platform.thisLogger
import com.yy.myuko.shared.domain.cache.model.CachedPlayerCodeInfo
import com.yy.myuko.shared.domain.cache.repository.CachedPlayRepository

/**
 * 查询本地缓存线路用例。
 */
class GetLocalCachedPlayersUseCase(
    private val repo: CachedPlayRepository,
) {
    private val logger = thisLogger()

    /**
     * 查询当前视频的本地已缓存线路。
     *
     * @param videoId 视频 ID。
     * @return 本地缓存线路列表，失败返回空列表。
     */
    suspend operator fun invoke(
        videoId: Long,
    ): List<CachedPlayerCodeInfo> {
        return repo.listCachedPlayerCodes(videoId)
            .getOrElse {
                // The error only reaches this warning log, so callers cannot tell a failed read
                // from having no cached players.
                logger.w {
                    "读取本地缓存线路失败，降级为空列表: videoId=$videoId, error=$it"
                }
                emptyList()
            }
    }
}
