/*
 * Fetches guides from the API and maps the response to the domain result, returning any failure as
 * a DomainError in Either.
 */
package com.yy.myuko.shared.data.guide.repository

import arrow.core.Either
import arrow.core.raise.either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.guide.api.GuideApi
import com.yy.myuko.shared.data.guide.mapper.toDomain
import com.yy.myuko.shared.domain.guide.model.GuidesResult
import com.yy.myuko.shared.domain.guide.repository.GuideRepository

class GuideRepositoryImpl(
    private val guideApi: GuideApi
) : GuideRepository {
    override suspend fun getGuides(): Either<DomainError, GuidesResult> = either {
        val response = guideApi.getGuides().bind()
        response.toDomain()
    }
}
