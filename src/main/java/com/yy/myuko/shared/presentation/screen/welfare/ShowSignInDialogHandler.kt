/*
 * Opens the sign-in dialog, or shows the login overlay instead when the user is not logged in. The
 * dialog appears at once. The loading flag is raised only when no cached preview exists for this
 * owner and date, and a calendar load is launched in both cases.
 */
package com.yy.myuko.shared.presentation.screen.welfare

import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.login.LoginEvent

internal suspend fun WelfareViewModel.showSignInDialog() {
    invalidateSignInCalendarCacheIfNeeded()
    if (authRepository.loginState.value !is LoginState.LoggedIn) {
        loginOverlay.show(LoginEvent.Generic("登录一下就能用啦～"))
        return
    }
    val requestOwnerKey = signInCalendarOwnerKey(authRepository.loginState.value)
    val requestDate = currentSignInCalendarDate()
    val hasCachedPreview = isSignInCalendarCacheValid(requestOwnerKey, requestDate)
    updateState { state ->
        state.copy(
            isSignInDialogVisible = true,
            isCalendarLoading = !hasCachedPreview,
            isCalendarLoadFailed = false,
            rewardAnimValue = null,
        )
    }
    // The load runs even when the cache is valid, so the shown calendar is refreshed in place.
    launchSignInCalendarRequest(requestOwnerKey, requestDate) {
        loadSignInCalendar(
            requestOwnerKey = requestOwnerKey,
            requestDate = requestDate,
        )
    }
}
