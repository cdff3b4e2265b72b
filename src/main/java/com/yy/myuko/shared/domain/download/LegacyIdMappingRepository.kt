package com.yy.myuko.shared.domain.download

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.domain.download.model.LegacyIdMapping

/** Maps the old app's video ids to today's ids, one batch (at most 20) per call. */
interface LegacyIdMappingRepository {
    suspend fun mapBatch(oldIds: List<Long>): Either<DomainError, Map<Long, LegacyIdMapping>>
}
