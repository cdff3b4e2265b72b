/*
 * Resolves GetPopupNoticesUseCase from the root scope of the given Koin component on each
 * invocation, using the stored qualifier and parameters.
 */
package com.yy.myuko.shared.presentation.screen.main.home

import app.di.bindings.UiHelpers
import com.yy.myuko.shared.domain.notice.usecase.GetPopupNoticesUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PopupNoticesUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Any?> {
    /**
     * Returns Any? to match Function0<Any?>, so callers must cast the result.
     */
    override fun invoke(): Any? {
        return UiHelpers.rootScopeOf(component).get(
            GetPopupNoticesUseCase::class,
            qualifier,
            parameters
        )
    }
}
