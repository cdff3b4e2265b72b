/*
 * Holds the immutable form state for binding an email address. The address is a typed prefix plus
 * a suffix picked by index from a list. Derived flags decide when the code can be sent and when
 * the form can be submitted. Send-code progress comes from SendCodeUiState, and its Cooldown
 * seconds drive the countdown.
 */
package com.yy.myuko.shared.presentation.screen.bindingemail

import com.yy.myuko.shared.domain.challenge.CaptchaUiState
import com.yy.myuko.shared.presentation.screen.auth.SendCodeUiState

data class BindingEmailUiState(
    val emailPrefix: String = "",
    val emailSuffixIndex: Int = 0,
    val emailSuffixes: List<String> = DEFAULT_EMAIL_SUFFIXES,
    val captcha: String = "",
    val showSuffixDropdown: Boolean = false,
    val isSubmitting: Boolean = false,
    val sendCodeUiState: SendCodeUiState = SendCodeUiState.Ready.Idle,
    val captchaUiState: CaptchaUiState = CaptchaUiState.Idle,
) {
    /**
     * An index outside the list adds nothing, so prefix "abc" with index 99 gives just "abc".
     */
    val fullEmail: String
        get() = emailPrefix + (emailSuffixes.getOrNull(emailSuffixIndex) ?: "")

    /**
     * A prefix made only of whitespace counts as invalid.
     */
    val isEmailPrefixValid: Boolean
        get() = emailPrefix.isNotBlank()

    // A valid captcha is exactly six digits.
    val isCaptchaValid: Boolean
        get() = captcha.length == 6 && captcha.all { it.isDigit() }

    val isLoading: Boolean
        get() = isSubmitting

    /**
     * This is zero in any state other than Cooldown, and canSendCaptcha treats zero as ready.
     */
    val captchaCountdown: Int
        get() = (sendCodeUiState as? SendCodeUiState.Cooldown)?.remainingSeconds ?: 0

    /**
     * This blocks a second submit while one is still running.
     */
    val canSubmit: Boolean
        get() = isEmailPrefixValid && isCaptchaValid && !isLoading

    val isCaptchaSending: Boolean
        get() = sendCodeUiState is SendCodeUiState.Sending

    val canSendCaptcha: Boolean
        get() = isEmailPrefixValid && captchaCountdown == 0 && !isCaptchaSending

    val currentSuffix: String
        get() = emailSuffixes.getOrNull(emailSuffixIndex) ?: ""

    companion object {
        /**
         * The default suffix list; index 0 is the first selection.
         */
        private val DEFAULT_EMAIL_SUFFIXES = listOf(
            "@qq.com", "@126.com", "@139.com", "@163.com",
            "@foxmail.com", "@gmail.com", "@hotmail.com", "@icloud.com", "@live.com", "@outlook.com",
            "@protonmail.com", "@sina.com", "@sohu.com", "@yahoo.com", "@yeah.net",
        )
    }
}
