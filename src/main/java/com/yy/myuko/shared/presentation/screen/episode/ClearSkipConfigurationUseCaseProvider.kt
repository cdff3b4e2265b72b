/*
 * Defers lookup of ClearSkipConfigurationUseCase to call time, as a Function0. Each invoke asks
 * the scope from rootScopeOf() on the component for it, passing the stored qualifier and parameter
 * definition through unchanged.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.domain.playback.usecase.ClearSkipConfigurationUseCase
import app.di.bindings.UiHelpers.rootScopeOf
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ClearSkipConfigurationUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<ClearSkipConfigurationUseCase> {
    override fun invoke(): ClearSkipConfigurationUseCase = component.rootScopeOf().get(qualifier, parameters)
}
