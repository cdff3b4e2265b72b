package com.yy.myuko.shared.presentation.screen.splash.component

import com.yy.myuko.feature.dynamiclayout.event.ComponentEvent
import com.yy.myuko.feature.dynamiclayout.models.ComponentNode
import com.yy.myuko.feature.dynamiclayout.models.ComponentProperties
import kotlinx.serialization.Serializable

/** The splash content: the node drawn for the new-user guide and the one for returning users. */
@Serializable
data class SplashContentProperties(
    val newUserGuide: ComponentNode,
    val existingUser: ComponentNode,
) : ComponentProperties

/** The new-user guide's slots: the page slider (all pages but the last) and the enter button. */
@Serializable
data class SplashNewUserGuideProperties(
    val pagerSlider: ComponentNode,
    val button: ComponentNode,
) : ComponentProperties

/** Events of the splash button. */
sealed interface SplashButtonEvent : ComponentEvent {
    data object Clicked : SplashButtonEvent
}
