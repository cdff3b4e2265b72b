/*
 * Yields a ToggleSubscriptionUseCase when called, resolving it through the root Koin scope of the
 * component it was built with.
 */
package com.yy.myuko.shared.presentation.screen.calendar

import app.di.bindings.UiHelpers

import com.yy.myuko.shared.domain.subscription.usecase.ToggleSubscriptionUseCase

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// 為 Koin inject 產生的 factory wrapper
class ToggleSubscriptionUseCaseInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : () -> ToggleSubscriptionUseCase {
    /**
     * Each call performs a new get, so any lifetime rules come from the Koin definition of this
     * type.
     */
    override fun invoke(): ToggleSubscriptionUseCase = UiHelpers.rootScopeOf(component).get(ToggleSubscriptionUseCase::class, qualifier, function)
}
