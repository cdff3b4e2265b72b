/*
 * Yields a ToggleFavoriteUseCase when called, resolving it through the root Koin scope of the
 * component it was built with.
 */
package com.yy.myuko.shared.presentation.screen.calendar

import app.di.bindings.UiHelpers

import com.yy.myuko.shared.domain.favorite.usecase.ToggleFavoriteUseCase

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// 為 Koin inject 產生的 factory wrapper
class ToggleFavoriteUseCaseInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : () -> ToggleFavoriteUseCase {
    /**
     * The lookup runs on each call, with the stored qualifier and parameter supplier passed
     * unchanged, including when null.
     */
    override fun invoke(): ToggleFavoriteUseCase = UiHelpers.rootScopeOf(component).get(ToggleFavoriteUseCase::class, qualifier, function)
}
