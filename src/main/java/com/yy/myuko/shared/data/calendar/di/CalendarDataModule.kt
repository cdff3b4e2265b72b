/*
 * Registers calendar singletons in Koin, exposing the repository implementation as
 * CalendarRepository.
 */
package com.yy.myuko.shared.data.calendar.di

import com.yy.myuko.shared.data.calendar.api.CalendarApi
import com.yy.myuko.shared.data.calendar.repository.CalendarRepositoryImpl
import com.yy.myuko.shared.domain.calendar.CalendarRepository
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * 日历 module DI。
 */
val CalendarDataModule = module {
    // Declaration order is irrelevant here: Koin builds singles lazily when first requested.
    single { CalendarRepositoryImpl(get()) } bind CalendarRepository::class
    single { CalendarApi(get()) }
}
