/*
 * Defers resolving GetVipPlansUseCase until invoked, then gets it from the component's root Koin
 * scope via UiHelpers.
 */
package com.yy.myuko.shared.presentation.screen.welfare

import com.yy.myuko.shared.domain.welfare.usecase.GetVipPlansUseCase
import app.di.bindings.UiHelpers
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class VipPlansUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> Any? {
    /**
     * Qualifier and parameters pass straight through to Koin, and the result is the untyped Any?
     * the function type requires.
     */
    override fun invoke(): Any? = UiHelpers.rootScopeOf(component).get(GetVipPlansUseCase::class, qualifier, parameters)
}
