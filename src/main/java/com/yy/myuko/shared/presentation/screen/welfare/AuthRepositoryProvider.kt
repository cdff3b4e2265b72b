/*
 * Defers resolving AuthRepository until invoked, then fetches it through Koin from the component's
 * root scope via UiHelpers.
 */
package com.yy.myuko.shared.presentation.screen.welfare

import com.yy.myuko.shared.domain.auth.AuthRepository
import app.di.bindings.UiHelpers
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AuthRepositoryProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> Any? {
    /**
     * Qualifier may be null to select the unqualified definition, and parameters may be null to
     * pass none.
     */
    override fun invoke(): Any? = UiHelpers.rootScopeOf(component).get(AuthRepository::class, qualifier, parameters)
}
