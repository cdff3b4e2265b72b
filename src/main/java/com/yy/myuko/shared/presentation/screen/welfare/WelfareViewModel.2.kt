package com.yy.myuko.shared.presentation.screen.welfare

import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.welfare.model.SignInCalendar
import kotlin.time.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Business dates follow this fixed zone, not the device zone, so the day boundary is the same
 * everywhere.
 */
private val WelfareBusinessTimeZone: TimeZone = TimeZone.of("Asia/Shanghai")

fun welfareBusinessDateAt(instant: Instant): LocalDate {
    return instant.toLocalDateTime(WelfareBusinessTimeZone).date
}

/**
 * Unknown yields null, unlike welfareSessionKey. A LoggedIn user with a null userId gets "user:".
 */
internal fun signInCalendarOwnerKey(loginState: LoginState): String? = when (loginState) {
    is LoginState.LoggedIn -> "user:${loginState.userId.orEmpty()}"
    LoginState.LoggedOut -> "logged-out"
    LoginState.Unknown -> null
}

internal fun mergeWithSignInState(
    calendar: SignInCalendar,
    preservedCalendar: SignInCalendar?,
    fallbackSigned: Boolean,
    fallbackContinuousDays: Int
): SignInCalendar {
    // The fallback can only set todaySigned, never clear it. The streak takes the larger value,
    // e.g. fallback 5 and fetched 3 give 5.
    val todaySigned = fallbackSigned || calendar.todaySigned
    return calendar.copy(
        todaySigned = todaySigned,
        continuousSignDays = maxOf(
            fallbackContinuousDays,
            calendar.continuousSignDays
        ),
        todaySignCoin = when {
            !todaySigned -> null
            calendar.todaySignCoin != null -> calendar.todaySignCoin
            // A preserved coin is reused only if that calendar was signed too.
            preservedCalendar?.todaySigned == true -> preservedCalendar.todaySignCoin
            else -> null
        }
    )
}

internal fun welfareSessionKey(loginState: LoginState): String = when (loginState) {
    is LoginState.LoggedIn -> "logged-in:${loginState.userId.orEmpty()}"
    LoginState.LoggedOut -> "logged-out"
    LoginState.Unknown -> "unknown"
}

internal fun canSubmitSignIn(state: WelfareState): Boolean {
    return state.calendar != null &&
        !state.isSigningIn &&
        !state.isCalendarLoading &&
        !state.isCalendarLoadFailed
}
