/*
 * Closes the sign-in dialog by cancelling any in-flight calendar request and clearing dialog,
 * loading and reward-animation state.
 */
package com.yy.myuko.shared.presentation.screen.welfare

internal suspend fun WelfareViewModel.dismissSignInDialog() {
    cancelSignInCalendarRequest()
    updateState { state -> state.withSignInDialogDismissed() }
}

private fun WelfareState.withSignInDialogDismissed(): WelfareState =
    copy(
        isSignInDialogVisible = false,
        isCalendarLoading = false,
        isCalendarLoadFailed = false,
        rewardAnimValue = null,
    )
