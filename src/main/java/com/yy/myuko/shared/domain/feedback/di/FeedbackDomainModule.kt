/*
 * Registers every feedback use case with Koin through factoryOf, so each injection gets a new
 * instance. Their constructor arguments, FeedbackRepository and, for SubmitFeedbackUseCase,
 * DeviceProvider, are resolved from the container, and a missing declaration fails when a use case
 * is requested.
 */
package com.yy.myuko.shared.domain.feedback.di

import com.yy.myuko.shared.domain.feedback.usecase.GetFeedbackListUseCase
import com.yy.myuko.shared.domain.feedback.usecase.GetFeedbackRepliesUseCase
import com.yy.myuko.shared.domain.feedback.usecase.GetFeedbackTypesUseCase
import com.yy.myuko.shared.domain.feedback.usecase.ReplyFeedbackUseCase
import com.yy.myuko.shared.domain.feedback.usecase.SubmitFeedbackUseCase
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

val feedbackDomainModule: Module = module {
    factoryOf(::GetFeedbackTypesUseCase)
    factoryOf(::GetFeedbackListUseCase)
    factoryOf(::GetFeedbackRepliesUseCase)
    factoryOf(::ReplyFeedbackUseCase)
    factoryOf(::SubmitFeedbackUseCase)
}
