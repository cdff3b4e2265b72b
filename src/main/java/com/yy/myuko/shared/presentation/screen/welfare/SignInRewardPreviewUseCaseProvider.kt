/*
 * Resolves GetSignInRewardPreviewUseCase lazily through Koin, using the root scope
 * UiHelpers.rootScopeOf returns for the stored component.
 */
package com.yy.myuko.shared.presentation.screen.welfare

import com.yy.myuko.shared.domain.welfare.usecase.GetSignInRewardPreviewUseCase
import app.di.bindings.UiHelpers
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SignInRewardPreviewUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> Any? {
    /**
     * Each call performs a fresh lookup, so whether instances repeat depends on how the definition
     * is declared.
     */
    override fun invoke(): Any? = UiHelpers.rootScopeOf(component).get(GetSignInRewardPreviewUseCase::class, qualifier, parameters)
}
