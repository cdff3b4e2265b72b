/*
 * Supplies an Android Context lazily as a Function0; each invoke resolves it from the component's
 * root scope with the optional qualifier and parameters.
 */
package com.yy.myuko.shared.presentation.screen.episode

import android.content.Context
import app.di.bindings.UiHelpers.rootScopeOf
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ContextProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<Context> {
    override fun invoke(): Context = component.rootScopeOf().get(qualifier, parameters)
}
