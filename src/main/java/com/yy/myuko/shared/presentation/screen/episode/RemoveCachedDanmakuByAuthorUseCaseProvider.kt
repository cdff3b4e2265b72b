/*
 * Resolves RemoveCachedDanmakuByAuthorUseCase on demand: each invoke asks the scope that
 * rootScopeOf() returns for the held component, passing along the stored qualifier and parameters
 * unchanged.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.domain.danmaku.usecase.RemoveCachedDanmakuByAuthorUseCase
import app.di.bindings.UiHelpers.rootScopeOf
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class RemoveCachedDanmakuByAuthorUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<RemoveCachedDanmakuByAuthorUseCase> {
    override fun invoke(): RemoveCachedDanmakuByAuthorUseCase = component.rootScopeOf().get(qualifier, parameters)
}
