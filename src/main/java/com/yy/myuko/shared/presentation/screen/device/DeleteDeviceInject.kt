/*
 * Supplies the device-deletion use case lazily, resolving it from the Koin scope that rootScopeOf
 * gives for the held component.
 */
package com.yy.myuko.shared.presentation.screen.device

import com.yy.myuko.shared.domain.device.usecase.DeleteDeviceUseCase
import app.di.bindings.UiHelpers.rootScopeOf
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class DeleteDeviceInject(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> DeleteDeviceUseCase {
    /**
     * Resolution runs on every call, not at construction, and passes the optional qualifier and
     * parameters through unchanged.
     */
    override fun invoke(): DeleteDeviceUseCase = rootScopeOf(component).get<DeleteDeviceUseCase>(
        qualifier = qualifier,
        parameters = parameters,
    )
}
