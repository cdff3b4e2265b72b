/*
 * Supplies an AuthRepository on demand, as a function object, from the root Koin scope tied to the
 * given component.
 */
package com.yy.myuko.shared.presentation.screen.calendar

import app.di.bindings.UiHelpers

import com.yy.myuko.shared.domain.auth.AuthRepository

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// 為 Koin inject 產生的 factory wrapper
class AuthRepositoryInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : () -> AuthRepository {
    /**
     * Each call repeats the lookup, and a null qualifier or parameter supplier is passed straight
     * through to get.
     */
    override fun invoke(): AuthRepository = UiHelpers.rootScopeOf(component).get(AuthRepository::class, qualifier, function)
}
