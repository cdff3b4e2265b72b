/*
 * Submits a sign-in and applies its outcome to the welfare state. A submission proceeds only when
 * canSubmitSignIn allows it. Before the use case is called, any calendar request is cancelled and
 * the submitting flag is set. Success emits an effect, updates the streak and reward animation,
 * refreshes, and then launches a calendar refetch; failure shows a message and clears the
 * submitting flag.
 */
package com.yy.myuko.shared.presentation.screen.welfare

import arrow.core.Either
import com.yy.myuko.shared.domain.welfare.model.SignInResult
import com.yy.myuko.shared.domain.welfare.model.TaskRewardType

internal suspend fun WelfareViewModel.signIn() {
    invalidateSignInCalendarCacheIfNeeded()
    if (!canSubmitSignIn(state.value)) return
    // An outstanding calendar load is cancelled before submitting, and loadSignInCalendar drops
    // its response once its coroutine is no longer active.
    cancelSignInCalendarRequest()
    updateState { state -> state.withSignInSubmitting() }
    when (val outcome = signInUseCase()) {
        is Either.Right -> {
            val result = outcome.value
            val floatingRewardAmount = result.rewardAmount.toFloat()
            val rewardType = TaskRewardType.Coin
            poseEffect(WelfareEffect.SignInSuccess(rewardAmount = result.rewardAmount, newSignDays = result.newSignDays))
            updateState { state ->
                state.withSignInSucceeded(
                    result = result,
                    floatingRewardAmount = floatingRewardAmount,
                    floatingRewardType = rewardType,
                )
            }
            refreshAfterAction()
            // Owner and date are read after the sign-in completes, so the refetch is keyed to the
            // current login and date.
            val requestOwnerKey = signInCalendarOwnerKey(authRepository.loginState.value)
            val requestDate = currentSignInCalendarDate()
            launchSignInCalendarRequest(requestOwnerKey, requestDate) {
                refreshSignInCalendar(
                    requestOwnerKey = requestOwnerKey,
                    requestDate = requestDate,
                    result = result,
                )
            }
        }
        is Either.Left -> {
            val error = outcome.value
            poseEffect(WelfareEffect.ShowMessage(error.message))
            updateState { state -> state.withSignInSettled() }
        }
    }
}

private fun WelfareState.withSignInSubmitting(): WelfareState =
    copy(
        isSigningIn = true,
        rewardAnimValue = null,
    )

private fun WelfareState.withSignInSettled(): WelfareState =
    copy(
        isSigningIn = false,
    )

/**
 * When no calendar is loaded, the calendar stays null and only the top-level signed flag, streak
 * and reward fields change.
 */
private fun WelfareState.withSignInSucceeded(
    result: SignInResult,
    floatingRewardAmount: Float,
    floatingRewardType: TaskRewardType,
): WelfareState =
    copy(
        isSigningIn = false,
        calendar = calendar?.copy(
            todaySigned = true,
            continuousSignDays = result.newSignDays,
            todaySignCoin = result.rewardAmount,
        ),
        todaySigned = true,
        continuousSignDays = result.newSignDays,
        rewardAnimValue = floatingRewardAmount,
        rewardAnimType = floatingRewardType,
        // Signing in offers the doubled reward through an ad.
        isAdDoubleAvailable = true,
        isAdDoubled = false,
    )
