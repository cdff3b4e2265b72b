/*
 * Exposes ReportDanmakuUseCase as a Function0 whose invoke looks it up in the component's root
 * scope with the stored qualifier and parameters.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.domain.danmaku.usecase.ReportDanmakuUseCase
import app.di.bindings.UiHelpers.rootScopeOf
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ReportDanmakuUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<ReportDanmakuUseCase> {
    override fun invoke(): ReportDanmakuUseCase = component.rootScopeOf().get(qualifier, parameters)
}
