package com.yy.myuko.shared.presentation.screen.download

import app.di.bindings.UiHelpers
import com.yy.myuko.shared.domain.auth.AuthRepository
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * 认证仓库提供者
 */
fun KoinComponent.authRepositoryProvider(
    qualifier: Qualifier? = null,
    parameters: (() -> ParametersHolder)? = null,
): () -> AuthRepository = {
    UiHelpers.rootScopeOf(this).get<AuthRepository>(
        qualifier = qualifier,
        parameters = parameters,
    )
}
