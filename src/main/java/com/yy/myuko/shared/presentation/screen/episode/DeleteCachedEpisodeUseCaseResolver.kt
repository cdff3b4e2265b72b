/*
 * Lazily resolves a DeleteCachedEpisodeUseCase: construction only stores the component, qualifier
 * and parameter factory, and invoke does the lookup.
 */
package com.yy.myuko.shared.presentation.screen.episode

import app.di.bindings.UiHelpers
import com.yy.myuko.shared.domain.cache.usecase.DeleteCachedEpisodeUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class DeleteCachedEpisodeUseCaseResolver(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<DeleteCachedEpisodeUseCase> {
    /**
     * The parameter factory, if given, is handed to get unevaluated, so the lookup decides when to
     * build the parameters.
     */
    override fun invoke(): DeleteCachedEpisodeUseCase = UiHelpers.rootScopeOf(component).get(qualifier, parameters)
}
