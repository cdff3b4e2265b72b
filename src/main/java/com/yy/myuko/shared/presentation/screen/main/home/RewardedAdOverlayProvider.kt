package com.yy.myuko.shared.presentation.screen.main.home

import app.di.bindings.UiHelpers
import com.yy.myuko.shared.presentation.ad.RewardedAdOverlay
import kotlin.jvm.functions.Function0
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Supplies a RewardedAdOverlay on demand; the Koin lookup waits until invoke, not construction.
 */
internal class RewardedAdOverlayProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<RewardedAdOverlay> {
    /**
     * Every call repeats the lookup with the same qualifier and parameters.
     */
    override fun invoke(): RewardedAdOverlay =
        UiHelpers.rootScopeOf(component).get(RewardedAdOverlay::class, qualifier, parameters)
}
