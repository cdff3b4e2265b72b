/*
 * The auth screen's two events, sent as dynamic-layout component events: forgot password and going
 * back.
 */
package com.yy.myuko.shared.presentation.screen.auth

import com.yy.myuko.feature.dynamiclayout.event.ComponentEvent

sealed interface AuthUiEvent : ComponentEvent {
    data object ForgetPasswordClicked : AuthUiEvent

    data object NavigatePopBack : AuthUiEvent
}
