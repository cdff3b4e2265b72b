/*
 * Provides GetDanmakuConfigUseCase as a Function0 that queries the root scope of the given
 * component on every invoke.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.domain.danmaku.usecase.GetDanmakuConfigUseCase
import app.di.bindings.UiHelpers.rootScopeOf
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class GetDanmakuConfigUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<GetDanmakuConfigUseCase> {
    /**
     * A null qualifier selects the unqualified definition, and null parameters pass no injected
     * parameters.
     */
    override fun invoke(): GetDanmakuConfigUseCase = component.rootScopeOf().get(qualifier, parameters)
}
