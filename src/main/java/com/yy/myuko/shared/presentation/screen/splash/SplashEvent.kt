/*
 * Splash component events: the enter tap, and a change to the page at pageIndex.
 */
package com.yy.myuko.shared.presentation.screen.splash

import com.yy.myuko.feature.dynamiclayout.event.ComponentEvent

sealed interface SplashEvent : ComponentEvent {
    data object EnterClicked : SplashEvent

    data class PageIndexChanged(
        val pageIndex: Int,
    ) : SplashEvent
}
