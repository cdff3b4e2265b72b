package com.yy.myuko.shared.presentation.screen.welfare

/**
 * One-off welfare screen events: messages to show, a sign-in result, and navigation requests the
 * screen hands to its callbacks.
 */
sealed interface WelfareEffect {
    data class ShowMessage(val message: String) : WelfareEffect

    data class SignInSuccess(val rewardAmount: Long, val newSignDays: Int) : WelfareEffect

    data class TaskCompleteSuccess(val message: String) : WelfareEffect

    data class ReportShareSuccess(val message: String) : WelfareEffect

    data object NavigateToHome : WelfareEffect

    data object NavigateToGoldCoinDetail : WelfareEffect

    data object NavigateToRegister : WelfareEffect

    data object NavigateToInvite : WelfareEffect
}
