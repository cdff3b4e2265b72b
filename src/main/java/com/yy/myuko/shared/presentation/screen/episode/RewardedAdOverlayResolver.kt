/*
 * Resolves a RewardedAdOverlay from the component's root scope each time this function is called.
 */
package com.yy.myuko.shared.presentation.screen.episode

import app.di.bindings.UiHelpers
import com.yy.myuko.shared.presentation.ad.RewardedAdOverlay
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class RewardedAdOverlayResolver(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<RewardedAdOverlay> {
    /**
     * Nothing is cached here, so whether calls reuse an instance follows the overlay's own
     * registration.
     */
    override fun invoke(): RewardedAdOverlay = UiHelpers.rootScopeOf(component).get(qualifier, parameters)
}
