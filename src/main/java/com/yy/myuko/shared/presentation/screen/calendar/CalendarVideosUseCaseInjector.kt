/*
 * Supplies a CalendarVideosUseCase on demand as a function object, fetched from the root Koin
 * scope of the given component.
 */
package com.yy.myuko.shared.presentation.screen.calendar

import app.di.bindings.UiHelpers

import com.yy.myuko.shared.domain.calendar.usecase.CalendarVideosUseCase

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// 為 Koin inject 產生的 factory wrapper
class CalendarVideosUseCaseInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : () -> CalendarVideosUseCase {
    /**
     * There is no caching here, so whether calls share one instance depends on how Koin defines
     * the type.
     */
    override fun invoke(): CalendarVideosUseCase = UiHelpers.rootScopeOf(component).get(CalendarVideosUseCase::class, qualifier, function)
}
