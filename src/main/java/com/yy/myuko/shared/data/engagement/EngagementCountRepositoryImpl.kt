/*
 * Fetches like and favorite counts for a list of video ids through the API class and turns the
 * response into one domain count per requested id. Any API error is converted into an engagement
 * error.
 */
package com.yy.myuko.shared.data.engagement

import arrow.core.Either
import com.yy.myuko.shared.data.engagement.api.EngagementCountApi
import com.yy.myuko.shared.domain.engagement.EngagementCountRepository
import com.yy.myuko.shared.domain.engagement.error.EngagementError
import com.yy.myuko.shared.domain.engagement.error.toEngagementError
import com.yy.myuko.shared.domain.engagement.model.EngagementCount

class EngagementCountRepositoryImpl(
    private val api: EngagementCountApi
) : EngagementCountRepository {
    /**
     * Duplicate requested ids give repeated entries. If the response repeats a videoId,
     * associateBy keeps the last item.
     */
    override suspend fun getCounts(videoIds: List<String>): Either<EngagementError, List<EngagementCount>> = api.getCounts(videoIds)
        .map { response ->
            val itemMap = response.items.associateBy { it.videoId }
            // Keep the requested order; ids missing from the response count as zero
            videoIds.map { id ->
                val item = itemMap[id]
                EngagementCount(
                    videoId = id,
                    likeCount = item?.likeCount ?: 0L,
                    favoriteCount = item?.favoriteCount ?: 0L
                )
            }
        }
        .mapLeft { it.toEngagementError() }
}
