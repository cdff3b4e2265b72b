package com.yy.myuko.shared.domain.playhistory.di

import com.yy.myuko.shared.domain.playhistory.usecase.DeleteSelectedHistoryUseCase
import com.yy.myuko.shared.domain.playhistory.usecase.GetMergedPlayHistoryPageUseCase
import org.koin.dsl.module

/**
 * Play-history use cases over the PlayHistoryRepository of the data module.
 */
val playHistoryDomainModule = module {
    single { GetMergedPlayHistoryPageUseCase(get()) }
    single { DeleteSelectedHistoryUseCase(get()) }
}
