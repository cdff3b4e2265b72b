/*
 * Derives a subscription session key from the login state and stores it on the home state only
 * when it differs from the stored one.
 */
package com.yy.myuko.shared.presentation.screen.main.home

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.domain.auth.model.LoginState

internal object SubscriptionSessionKeyChange {
    suspend operator fun invoke(
        state: ChangeableState<HomeState>,
        loginState: LoginState,
    ): ChangedState<HomeState> {
        val key = homeSubscriptionSessionKey(loginState)
        // An equal key, null against null included, yields noChange, so repeated identical login
        // states emit no update.
        return if (key == state.snapshot.subscriptionAuthSessionKey) {
            state.noChange()
        } else {
            state.mutate { withSubscriptionSessionKey(key) }
        }
    }

    // A new session key replaces the previous session's, so the unread count is fetched again.
    fun HomeState.withSubscriptionSessionKey(key: String?): HomeState =
        copy(subscriptionAuthSessionKey = key)
}
