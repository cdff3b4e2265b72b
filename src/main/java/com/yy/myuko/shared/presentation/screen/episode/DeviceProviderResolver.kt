/*
 * Resolves a DeviceProvider from the component's root scope each time this function is called.
 */
package com.yy.myuko.shared.presentation.screen.episode

import app.di.bindings.UiHelpers
import com.yy.myuko.feature.deviceinfo.DeviceProvider
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class DeviceProviderResolver(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<DeviceProvider> {
    /**
     * If no definition matches this type and qualifier, the Koin get call throws at invoke time
     * rather than at construction.
     */
    override fun invoke(): DeviceProvider = UiHelpers.rootScopeOf(component).get(qualifier, parameters)
}
