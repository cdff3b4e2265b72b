package com.yy.myuko.shared.presentation.screen.main.home

import com.freeletics.jalvavo2.ChangeableState
import com.freeletics.jalvavo2.ChangedState
import com.yy.myuko.shared.domain.auth.model.LoginState

internal object SubscriptionSessionKeyChange {
    suspend operator fun invoke(
        state: ChangeableState<HomeState>,
        loginState: LoginState,
    ): ChangedState<HomeState> {
        val key = homeSubscriptionSessionKey(loginState)
        // An equal key, null included, returns no change, so repeated emissions of the same login
        // keep the refresh count.
        return if (key == state.snapshot.subscriptionAuthSessionKey) {
            state.noChange()
        } else {
            state.mutate { withSubscriptionSessionKey(key) }
        }
    }

    // A new session key also resets the counter tied to the previous session.
    fun HomeState.withSubscriptionSessionKey(key: String?): HomeState =
        copy(subscriptionRefreshCount = 0, subscriptionAuthSessionKey = key)
}
