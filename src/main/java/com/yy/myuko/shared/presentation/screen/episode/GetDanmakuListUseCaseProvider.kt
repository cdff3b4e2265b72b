/*
 * Lazily resolves GetDanmakuListUseCase from the component's root scope, using the qualifier and
 * parameters fixed at construction.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.domain.danmaku.usecase.GetDanmakuListUseCase
import app.di.bindings.UiHelpers.rootScopeOf
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class GetDanmakuListUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<GetDanmakuListUseCase> {
    /**
     * Each call performs a fresh lookup; whether the same instance comes back depends on how the
     * type is declared in Koin.
     */
    override fun invoke(): GetDanmakuListUseCase = component.rootScopeOf().get(qualifier, parameters)
}
