/*
 * Fetches a LoginOverlay from the component's root scope whenever this function is invoked.
 */
package com.yy.myuko.shared.presentation.screen.episode

import app.di.bindings.UiHelpers
import com.yy.myuko.shared.domain.login.LoginOverlay
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class LoginOverlayResolver(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<LoginOverlay> {
    /**
     * The qualifier and parameters come from the constructor and stay fixed for every call on this
     * instance.
     */
    override fun invoke(): LoginOverlay = UiHelpers.rootScopeOf(component).get(qualifier, parameters)
}
