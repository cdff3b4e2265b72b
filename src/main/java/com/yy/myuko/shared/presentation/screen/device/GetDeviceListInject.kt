/*
 * Supplies the device-list use case lazily, resolving it from the Koin scope that rootScopeOf
 * returns for the held component.
 */
package com.yy.myuko.shared.presentation.screen.device

import com.yy.myuko.shared.domain.device.usecase.GetDeviceListUseCase
import app.di.bindings.UiHelpers.rootScopeOf
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class GetDeviceListInject(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> GetDeviceListUseCase {
    /**
     * The lookup happens on each call, and the nullable qualifier and parameters go to Koin as
     * given.
     */
    override fun invoke(): GetDeviceListUseCase = rootScopeOf(component).get<GetDeviceListUseCase>(
        qualifier = qualifier,
        parameters = parameters,
    )
}
