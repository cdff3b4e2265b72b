/*
 * Hands out LikeDanmakuUseCase through a Function0; each invoke fetches it from the scope
 * rootScopeOf() gives for the component, applying the stored qualifier and parameters.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.domain.danmaku.usecase.LikeDanmakuUseCase
import app.di.bindings.UiHelpers.rootScopeOf
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class LikeDanmakuUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<LikeDanmakuUseCase> {
    override fun invoke(): LikeDanmakuUseCase = component.rootScopeOf().get(qualifier, parameters)
}
