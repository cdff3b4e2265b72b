/*
 * Provides SendDanmakuUseCase lazily as a Function0; each invoke resolves it from the component's
 * root scope with the qualifier and parameters given at construction.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.domain.danmaku.usecase.SendDanmakuUseCase
import app.di.bindings.UiHelpers.rootScopeOf
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SendDanmakuUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<SendDanmakuUseCase> {
    override fun invoke(): SendDanmakuUseCase = component.rootScopeOf().get(qualifier, parameters)
}
