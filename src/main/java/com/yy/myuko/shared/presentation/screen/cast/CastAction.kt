/*
 * User intents the cast screen dispatches: search, pick a device, go back, and accept or dismiss
 * the online fallback prompt.
 */
package com.yy.myuko.shared.presentation.screen.cast

sealed interface CastAction {
    data object SearchDevice : CastAction
    data class SelectDevice(val device: CastDeviceInfo) : CastAction
    data object Back : CastAction
    data object ConfirmOnlineFallback : CastAction
    data object DismissOnlineFallback : CastAction
}
