/*
 * Supplies a CoroutineScope on demand by asking the component's root scope for one under the given
 * qualifier.
 */
package com.yy.myuko.shared.presentation.screen.episode

import app.di.bindings.UiHelpers
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class CoroutineScopeResolver(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<CoroutineScope> {
    /**
     * Whether repeated calls share one scope depends on how it is registered, not on this class.
     */
    override fun invoke(): CoroutineScope = UiHelpers.rootScopeOf(component).get(qualifier, parameters)
}
