/*
 * One-shot settings events: logout finished, a message with a success flag, and cache cleared.
 */
package com.yy.myuko.shared.presentation.screen.setting

sealed interface SettingEffect {
    data object LoggedOut : SettingEffect
    data class ShowMessage(val text: String, val succeed: Boolean) : SettingEffect
    data object CacheCleared : SettingEffect
}
