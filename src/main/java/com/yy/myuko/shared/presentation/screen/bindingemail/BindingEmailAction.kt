/*
 * Lists the inputs the bind-email screen can send: field edits, suffix choice, sending the code,
 * submit, back, reset and dismissal.
 */
package com.yy.myuko.shared.presentation.screen.bindingemail

sealed interface BindingEmailAction {
    data class EmailPrefixChanged(val prefix: String) : BindingEmailAction
    /**
     * Position in the state's emailSuffixes list.
     */
    data class SuffixSelected(val index: Int) : BindingEmailAction
    data class CaptchaChanged(val captcha: String) : BindingEmailAction
    data object Back : BindingEmailAction
    data object Submit : BindingEmailAction
    data object DismissPermanently : BindingEmailAction
    data object SendCaptcha : BindingEmailAction
    data object Reset : BindingEmailAction
    abstract class CloseCaptcha : BindingEmailAction
}
