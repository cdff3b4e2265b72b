/*
 * Provides a LoginOverlay each time it is invoked, taken from the root Koin scope of the stored
 * component.
 */
package com.yy.myuko.shared.presentation.screen.calendar

import app.di.bindings.UiHelpers

import com.yy.myuko.shared.domain.login.LoginOverlay

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// 為 Koin inject 產生的 factory wrapper
class LoginOverlayInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : () -> LoginOverlay {
    /**
     * Every invoke asks Koin again rather than keeping the first result.
     */
    override fun invoke(): LoginOverlay = UiHelpers.rootScopeOf(component).get(LoginOverlay::class, qualifier, function)
}
