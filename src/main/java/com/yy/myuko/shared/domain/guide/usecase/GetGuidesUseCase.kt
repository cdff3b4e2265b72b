/*
 * Reads the guide list from GuideRepository and converts a DomainError on the left into
 * GenericError through mapLeftGenericError; the GuidesResult on success is returned as is.
 */
package com.yy.myuko.shared.domain.guide.usecase

import arrow.core.Either
import com.yy.myuko.business.base.error.GenericError
import com.yy.myuko.business.base.error.mapLeftGenericError
import com.yy.myuko.shared.domain.guide.model.GuidesResult
import com.yy.myuko.shared.domain.guide.repository.GuideRepository

/**
 * 获取当前启用的引导列表。
 */
class GetGuidesUseCase(
    private val repository: GuideRepository,
) {
    suspend operator fun invoke(): Either<GenericError, GuidesResult> =
        repository.getGuides().mapLeftGenericError()
}
