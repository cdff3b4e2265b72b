/*
 * Defers lookup of an AdFreeIncentiveOverlay until invoked, fetching it from the root scope that
 * UiHelpers gives for the component.
 */
package com.yy.myuko.shared.presentation.screen.episode

import app.di.bindings.UiHelpers
import com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveOverlay
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class AdFreeIncentiveOverlayResolver(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<AdFreeIncentiveOverlay> {
    /**
     * Nothing is cached here: each call repeats the lookup with the stored qualifier and
     * parameters.
     */
    override fun invoke(): AdFreeIncentiveOverlay = UiHelpers.rootScopeOf(component).get(qualifier, parameters)
}
