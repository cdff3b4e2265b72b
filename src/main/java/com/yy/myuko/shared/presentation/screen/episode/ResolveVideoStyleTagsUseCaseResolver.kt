/*
 * Supplies ResolveVideoStyleTagsUseCase on demand: invoke looks it up in the root scope that
 * UiHelpers returns for the component.
 */
package com.yy.myuko.shared.presentation.screen.episode

import app.di.bindings.UiHelpers
import com.yy.myuko.shared.domain.video.usecase.ResolveVideoStyleTagsUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ResolveVideoStyleTagsUseCaseResolver(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ResolveVideoStyleTagsUseCase> {
    /**
     * The qualifier and parameter factory are passed straight to get, so a null in either means no
     * qualifier or no parameters.
     */
    override fun invoke(): ResolveVideoStyleTagsUseCase = UiHelpers.rootScopeOf(component).get(qualifier, parameters)
}
