/*
 * Defers lookup of a PlayerConfigRepository until invoke, then takes it from the root scope that
 * UiHelpers gives for the component.
 */
package com.yy.myuko.shared.presentation.screen.episode

import app.di.bindings.UiHelpers
import com.yy.myuko.shared.domain.playback.PlayerConfigRepository
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class PlayerConfigRepositoryResolver(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<PlayerConfigRepository> {
    /**
     * A null qualifier selects the unqualified definition; a non-null one must match how the
     * repository was registered.
     */
    override fun invoke(): PlayerConfigRepository = UiHelpers.rootScopeOf(component).get(qualifier, parameters)
}
