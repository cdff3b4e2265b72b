/*
 * Wraps a Koin lookup of DeleteDanmakuUseCase in a Function0, so callers get the use case only
 * when they invoke it.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.domain.danmaku.usecase.DeleteDanmakuUseCase
import app.di.bindings.UiHelpers.rootScopeOf
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class DeleteDanmakuUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<DeleteDanmakuUseCase> {
    /**
     * Koin's get throws when no matching definition exists, so a missing binding fails here and
     * not at construction.
     */
    override fun invoke(): DeleteDanmakuUseCase = component.rootScopeOf().get(qualifier, parameters)
}
