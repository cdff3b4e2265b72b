/*
 * Ties the device an online fallback is offered for to the message shown.
 */
package com.yy.myuko.shared.presentation.screen.cast

data class CastOnlineFallbackPrompt(
    val device: CastDeviceInfo,
    val message: String,
)
