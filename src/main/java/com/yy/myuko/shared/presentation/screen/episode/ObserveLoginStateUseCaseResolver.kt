/*
 * Supplies ObserveLoginStateUseCase lazily: invoke asks the root scope obtained through UiHelpers
 * for it under the stored qualifier.
 */
package com.yy.myuko.shared.presentation.screen.episode

import app.di.bindings.UiHelpers
import com.yy.myuko.shared.domain.auth.usecase.ObserveLoginStateUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ObserveLoginStateUseCaseResolver(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ObserveLoginStateUseCase> {
    /**
     * Resolution errors, such as a missing definition, surface from this call rather than when the
     * resolver is created.
     */
    override fun invoke(): ObserveLoginStateUseCase = UiHelpers.rootScopeOf(component).get(qualifier, parameters)
}
