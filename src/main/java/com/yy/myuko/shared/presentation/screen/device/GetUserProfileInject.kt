/*
 * Supplies the user-profile use case lazily, resolving it from the Koin scope that rootScopeOf
 * returns for the held component.
 */
package com.yy.myuko.shared.presentation.screen.device

import com.yy.myuko.shared.domain.profile.usecase.GetUserProfileUseCase
import app.di.bindings.UiHelpers.rootScopeOf
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Implementing a no-argument function type lets callers hold this as a plain provider.
 */
class GetUserProfileInject(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> GetUserProfileUseCase {
    override fun invoke(): GetUserProfileUseCase = rootScopeOf(component).get<GetUserProfileUseCase>(
        qualifier = qualifier,
        parameters = parameters,
    )
}
