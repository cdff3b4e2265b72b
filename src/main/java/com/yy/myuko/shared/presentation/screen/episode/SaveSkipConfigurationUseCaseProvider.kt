/*
 * Defers resolution of SaveSkipConfigurationUseCase until invoke, where it is fetched from the
 * scope that rootScopeOf() returns, using the optional qualifier and parameters.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.domain.playback.usecase.SaveSkipConfigurationUseCase
import app.di.bindings.UiHelpers.rootScopeOf
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SaveSkipConfigurationUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<SaveSkipConfigurationUseCase> {
    override fun invoke(): SaveSkipConfigurationUseCase = component.rootScopeOf().get(qualifier, parameters)
}
