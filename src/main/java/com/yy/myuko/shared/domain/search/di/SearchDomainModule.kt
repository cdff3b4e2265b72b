package com.yy.myuko.shared.domain.search.di

import com.yy.myuko.shared.domain.search.usecase.AllVideosUseCase
import com.yy.myuko.shared.domain.search.usecase.GetSearchConfigUseCase
import com.yy.myuko.shared.domain.search.usecase.GetSearchSuggestionsUseCase
import com.yy.myuko.shared.domain.search.usecase.SearchHistoryUseCase
import org.koin.dsl.module

/**
 * Search use cases; the history use case is a single so every screen sees one history list.
 */
val searchDomainModule = module {
    single { GetSearchConfigUseCase(get()) }
    single { GetSearchSuggestionsUseCase(get()) }
    single { AllVideosUseCase(get()) }
    single { SearchHistoryUseCase(get()) }
}
