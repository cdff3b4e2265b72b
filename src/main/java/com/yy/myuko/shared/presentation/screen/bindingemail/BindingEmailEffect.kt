/*
 * Lists the one-time outcomes the bind-email screen emits for the UI to handle once.
 */
package com.yy.myuko.shared.presentation.screen.bindingemail

sealed interface BindingEmailEffect {
    data object NavigateBack : BindingEmailEffect
    data class ShowToast(val message: String) : BindingEmailEffect
    data object BindSuccess : BindingEmailEffect
    data object DismissPermanently : BindingEmailEffect
}
