/*
 * Provides a GetFavoriteListUseCase whenever invoked, looking it up in the root Koin scope that
 * belongs to the stored component.
 */
package com.yy.myuko.shared.presentation.screen.calendar

import app.di.bindings.UiHelpers

import com.yy.myuko.shared.domain.favorite.usecase.GetFavoriteListUseCase

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// 為 Koin inject 產生的 factory wrapper
class GetFavoriteListUseCaseInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : () -> GetFavoriteListUseCase {
    /**
     * The qualifier and parameter supplier, either of which may be null, are forwarded as given to
     * pick and build the instance.
     */
    override fun invoke(): GetFavoriteListUseCase = UiHelpers.rootScopeOf(component).get(GetFavoriteListUseCase::class, qualifier, function)
}
