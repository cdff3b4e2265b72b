/*
 * A KoinBootDSL block that passes the calendar domain and data Koin modules to modules in one
 * call.
 */
package com.yy.myuko.application.di

import com.yy.myuko.component.koin.KoinBootDSL
import com.yy.myuko.shared.data.calendar.di.CalendarDataModule
import com.yy.myuko.shared.domain.calendar.di.CalendarDomainModule

val calendarModules: KoinBootDSL.() -> Unit =
    {
        modules(CalendarDomainModule, CalendarDataModule)
    }
