/*
 * Koin module that binds the six review use cases with factoryOf. Each injection gets a new
 * instance, and constructor arguments such as a ReviewRepository come from the container.
 */
package com.yy.myuko.shared.domain.review.di

import com.yy.myuko.shared.domain.review.usecase.DeleteVideoReviewUseCase
import com.yy.myuko.shared.domain.review.usecase.GetVideoReviewOverviewUseCase
import com.yy.myuko.shared.domain.review.usecase.GetVideoReviewsUseCase
import com.yy.myuko.shared.domain.review.usecase.LikeVideoReviewUseCase
import com.yy.myuko.shared.domain.review.usecase.ReportVideoReviewUseCase
import com.yy.myuko.shared.domain.review.usecase.SubmitVideoReviewUseCase
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * 评分与短评领域用例。
 */
val reviewDomainModule = module {
    // Each line only registers a definition, so the order of these lines has no effect.
    factoryOf(::GetVideoReviewOverviewUseCase)
    factoryOf(::GetVideoReviewsUseCase)
    factoryOf(::SubmitVideoReviewUseCase)
    factoryOf(::DeleteVideoReviewUseCase)
    factoryOf(::LikeVideoReviewUseCase)
    factoryOf(::ReportVideoReviewUseCase)
}
