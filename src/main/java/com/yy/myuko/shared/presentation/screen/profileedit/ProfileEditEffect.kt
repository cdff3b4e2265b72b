/*
 * One-shot events for the profile edit screen: show a message, or saving finished.
 */
package com.yy.myuko.shared.presentation.screen.profileedit

sealed interface ProfileEditEffect {
    data class ShowMessage(val message: String) : ProfileEditEffect
    data object SaveSuccess : ProfileEditEffect
}
