/*
 * Declares one batch lookup of like and favorite counts for several video ids, failing with
 * EngagementError.
 */
package com.yy.myuko.shared.domain.engagement

import arrow.core.Either
import com.yy.myuko.shared.domain.engagement.error.EngagementError
import com.yy.myuko.shared.domain.engagement.model.EngagementCount

interface EngagementCountRepository {
    suspend fun getCounts(videoIds: List<String>): Either<EngagementError, List<EngagementCount>>
}
