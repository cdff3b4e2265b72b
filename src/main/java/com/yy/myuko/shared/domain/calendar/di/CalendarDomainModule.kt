/*
 * Koin module that supplies one shared calendar videos use case instance.
 */
package com.yy.myuko.shared.domain.calendar.di

import com.yy.myuko.shared.domain.calendar.usecase.CalendarVideosUseCase
import org.koin.dsl.module

val CalendarDomainModule = module {
    single { CalendarVideosUseCase(get()) }
}
