/*
 * Looks up AuthRepository in the root Koin scope of the given component, using the stored
 * qualifier and parameter supplier. It returns the result typed as Any so it can serve as a
 * generic provider.
 */
package com.yy.myuko.shared.presentation.screen.episode.comment

import com.yy.myuko.shared.domain.auth.AuthRepository
import app.di.bindings.UiHelpers
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectAuthRepository(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: () -> ParametersHolder,
) : () -> Any {
    /**
     * Every call repeats the lookup; Koin's definition decides whether a shared or new instance
     * comes back.
     */
    override fun invoke(): Any = UiHelpers.rootScopeOf(component).get<AuthRepository>(qualifier, parameters)
}
