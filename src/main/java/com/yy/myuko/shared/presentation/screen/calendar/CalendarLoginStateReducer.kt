/*
 * Keeps the calendar's isLoggedIn flag in step with the incoming LoginState and resets day data
 * when that flag changes. invoke compares the new flag with the current snapshot, and
 * applyLoginState builds the new state only on a real transition.
 */
package com.yy.myuko.shared.presentation.screen.calendar

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.domain.auth.model.LoginState

internal class CalendarLoginStateReducer {
    suspend operator fun invoke(
        state: ChangeableState<CalendarState>,
        loginState: LoginState,
    ): ChangedState<CalendarState> {
        // Every LoginState other than LoggedIn counts as logged out.
        val isLoggedIn = loginState is LoginState.LoggedIn
        // Repeated emissions of the same login status leave the state untouched, so loaded days
        // are not cleared again.
        return if (isLoggedIn == state.snapshot.isLoggedIn) {
            state.noChange()
        } else {
            state.mutate {
                applyLoginState(isLoggedIn, this)
            }
        }
    }

    private companion object {
        // Logging in drops all loaded days; logging out only strips user-specific data.
        private fun applyLoginState(
            isLoggedIn: Boolean,
            state: CalendarState,
        ): CalendarState =
            if (isLoggedIn) {
                state.copy(
                    dayStates = emptyMap(),
                    isLoggedIn = true,
                )
            } else {
                state.copy(
                    dayStates = state.dayStates.clearUserState(),
                    isLoggedIn = false,
                )
            }
    }
}
