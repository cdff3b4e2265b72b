/*
 * Provides GetSkipConfigurationUseCase through a deferred call: holding the resolver costs nothing
 * until invoke runs the root-scope lookup.
 */
package com.yy.myuko.shared.presentation.screen.episode

import app.di.bindings.UiHelpers
import com.yy.myuko.shared.domain.playback.usecase.GetSkipConfigurationUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class GetSkipConfigurationUseCaseResolver(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<GetSkipConfigurationUseCase> {
    /**
     * The type argument for get is inferred from the declared return type, so the stored qualifier
     * selects among GetSkipConfigurationUseCase definitions.
     */
    override fun invoke(): GetSkipConfigurationUseCase = UiHelpers.rootScopeOf(component).get(qualifier, parameters)
}
