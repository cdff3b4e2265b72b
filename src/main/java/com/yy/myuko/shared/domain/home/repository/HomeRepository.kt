/*
 * Declares the home feed calls: paged video modules and paged recommendations per category, the
 * latter also taking an optional cursor, plus the set of every cached video id.
 */
package com.yy.myuko.shared.domain.home.repository

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.domain.home.model.RecommendationResult
import com.yy.myuko.shared.domain.home.model.VideoModulesResult

interface HomeRepository {
    suspend fun getVideoModules(
        categoryId: String,
        page: Int,
        pageSize: Int,
    ): Either<DomainError, VideoModulesResult>

    suspend fun getRecommendations(
        categoryId: String,
        page: Int,
        pageSize: Int,
        cursor: String?,
    ): Either<DomainError, RecommendationResult>

    suspend fun getAllCachedVideoIds(): Either<DomainError, Set<Long>>
}
