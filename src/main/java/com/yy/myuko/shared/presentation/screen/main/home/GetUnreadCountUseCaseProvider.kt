package com.yy.myuko.shared.presentation.screen.main.home

import app.di.bindings.UiHelpers
import com.yy.myuko.shared.domain.notification.usecase.GetUnreadCountUseCase
import kotlin.jvm.functions.Function0
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Supplies a GetUnreadCountUseCase on demand; the Koin lookup waits until invoke, not
 * construction.
 */
internal class GetUnreadCountUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<GetUnreadCountUseCase> {
    /**
     * Every call repeats the lookup with the same qualifier and parameters.
     */
    override fun invoke(): GetUnreadCountUseCase =
        UiHelpers.rootScopeOf(component).get(GetUnreadCountUseCase::class, qualifier, parameters)
}
