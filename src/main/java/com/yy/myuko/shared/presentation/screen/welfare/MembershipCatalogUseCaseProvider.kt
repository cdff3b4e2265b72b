/*
 * Resolves GetMembershipCatalogUseCase only when invoked, through the root scope
 * UiHelpers.rootScopeOf returns for the held component.
 */
package com.yy.myuko.shared.presentation.screen.welfare

import com.yy.myuko.shared.domain.membership.usecase.GetMembershipCatalogUseCase
import app.di.bindings.UiHelpers
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MembershipCatalogUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> Any? {
    /**
     * Qualifier and parameter factory are forwarded as given, and the caller must cast the Any?
     * result.
     */
    override fun invoke(): Any? = UiHelpers.rootScopeOf(component).get(GetMembershipCatalogUseCase::class, qualifier, parameters)
}
