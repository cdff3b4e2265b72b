/*
 * Wraps root-scope resolution of LoadVideoDetailWithPlayersUseCase in a zero-argument function, so
 * the lookup waits until invoke.
 */
package com.yy.myuko.shared.presentation.screen.episode

import app.di.bindings.UiHelpers
import com.yy.myuko.shared.domain.video.usecase.LoadVideoDetailWithPlayersUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class LoadVideoDetailWithPlayersUseCaseResolver(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<LoadVideoDetailWithPlayersUseCase> {
    /**
     * The parameter factory is forwarded as is; when it is null, the definition is built without
     * injected parameters.
     */
    override fun invoke(): LoadVideoDetailWithPlayersUseCase = UiHelpers.rootScopeOf(component).get(qualifier, parameters)
}
