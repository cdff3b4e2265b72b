/*
 * Converts favorite-list network DTOs into domain models by mapping each item and copying the page
 * total and page count into PageInfo. Item mapping also cleans up watch state so that a player
 * code never appears without a valid episode, and it turns the integer flags into booleans.
 */
package com.yy.myuko.shared.data.favorite.mapper

import com.yy.myuko.business.base.domain.PageInfo
import com.yy.myuko.shared.data.favorite.model.FavoriteItemApiData
import com.yy.myuko.shared.data.favorite.model.FavoriteListApiData
import com.yy.myuko.shared.domain.favorite.model.FavoriteItem
import com.yy.myuko.shared.domain.favorite.model.FavoriteListResult

/** [FavoriteListApiData] -> [FavoriteListResult] 映射。 */
internal fun FavoriteListApiData.toDomain(): FavoriteListResult =
    FavoriteListResult(
        items = userFavorites.map { it.toDomain() },
        pageInfo = PageInfo(total = pageinfo.total, pages = pageinfo.pages),
    )

/** [FavoriteItemApiData] -> [FavoriteItem] 映射。 */
internal fun FavoriteItemApiData.toDomain(): FavoriteItem {
    // watchEpisodeNum 为 null 或 ≤0 视为未看过
    val normalizedWatchEpisodeNum = watchEpisodeNum?.takeIf { it > 0 }

    // watchPlayerCode 只在有观看记录且非空白时才有效
    val normalizedWatchPlayerCode = watchPlayerCode
        ?.takeIf { normalizedWatchEpisodeNum != null && it.isNotBlank() }

    // For example, watchEpisodeNum 0 with watchPlayerCode "abc" gives null for both fields, while
    // 3 with "  " keeps 3 and drops the code. isOnline and isFinished are true only for exactly 1,
    // so 0, 2 or any other value maps to false.
    return FavoriteItem(
        id = id,
        targetId = targetId,
        targetType = targetType,
        videoName = videoName,
        coverUrl = coverUrl,
        watchProgress = watchProgress,
        watchEpisodeNum = normalizedWatchEpisodeNum,
        watchPlayerCode = normalizedWatchPlayerCode,
        typeItemName = typeItemName,
        isOnline = isOnline == 1,
        createdAt = createdAt,
        updateSchedule = updateSchedule,
        customText = customText,
        isFinished = isFinished == 1,
        totalEpisodes = totalEpisodes,
        currentEpisodes = currentEpisodes,
    )
}
