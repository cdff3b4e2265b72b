/*
 * One suspending read of all guides, failing with DomainError that GetGuidesUseCase maps to
 * GenericError.
 */
package com.yy.myuko.shared.domain.guide.repository

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.domain.guide.model.GuidesResult

interface GuideRepository {
    suspend fun getGuides(): Either<DomainError, GuidesResult>
}
