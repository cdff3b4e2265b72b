/*
 * Koin module providing one FeedbackApi from an injected dependency and one FeedbackRepositoryImpl
 * resolved from the container; the repository is also bound as FeedbackRepository.
 */
package com.yy.myuko.shared.data.feedback.di

import com.yy.myuko.shared.data.feedback.FeedbackRepositoryImpl
import com.yy.myuko.shared.data.feedback.api.FeedbackApi
import com.yy.myuko.shared.domain.feedback.FeedbackRepository
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

val feedbackDataModule: Module = module {
    single { FeedbackApi(get()) }
    single { FeedbackRepositoryImpl(get()) } bind FeedbackRepository::class
}
