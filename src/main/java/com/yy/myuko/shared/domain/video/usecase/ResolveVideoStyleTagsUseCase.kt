/*
 * Checks a video detail's collected candidate tags against the filter dimensions of its channel,
 * which it fetches through getFilmFilterUseCase using the positive category id. On success,
 * resolveConfiguredStyleTags rebuilds the tag list. When there are no candidates, no positive
 * category id, or the fetch fails, every tag is kept but made non-navigable.
 */
package com.yy.myuko.shared.domain.video.usecase

import com.yy.myuko.core.platform.thisLogger
import com.yy.myuko.shared.domain.category.model.toPositiveCategoryIdOrNull
import com.yy.myuko.shared.domain.category.usecase.GetFilmFilterUseCase
import com.yy.myuko.shared.domain.video.model.VideoDetailWithPlayers
import com.yy.myuko.shared.domain.video.model.VideoStyleTagSource

/**
 * 把详情接口收集到的标签候选映射到当前频道筛选字典中的风格。
 *
 * 跳转配置以筛选服务为准，字典加载失败时统一关闭跳转。
 */
class ResolveVideoStyleTagsUseCase(
    private val getFilmFilterUseCase: GetFilmFilterUseCase
) {
    private val logger = thisLogger()

    suspend operator fun invoke(
        players: VideoDetailWithPlayers
    ): VideoDetailWithPlayers {
        val collectedTags = players.tags.filter { it.source == VideoStyleTagSource.CollectedCandidate }
        val categoryId = players.categoryId.toPositiveCategoryIdOrNull()
        // Returning early here skips the filter lookup entirely when there is nothing to match or
        // no channel to match against.
        if (collectedTags.isEmpty() || categoryId == null) return players.withTagNavigationDisabled()

        // A Left is only logged, so the caller still gets a usable detail with navigation turned
        // off.
        return getFilmFilterUseCase(categoryId).fold(
            ifLeft = { error ->
                logger.w {
                    "频道筛选配置不可用，风格标签跳转已关闭: channelId=$categoryId, error=${error.message}"
                }
                players.withTagNavigationDisabled()
            },
            ifRight = { filterDimensions ->
                players.copy(
                    tags = resolveConfiguredStyleTags(players.tags, filterDimensions)
                )
            }
        )
    }
}
