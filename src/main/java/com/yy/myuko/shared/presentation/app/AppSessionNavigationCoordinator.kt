/*
 * Turns session invalidation events into navigation: each refresh-rejected invalidation sends the
 * user to the login route and is then acknowledged, and observe suspends for as long as the flow
 * keeps emitting.
 */
package com.yy.myuko.shared.presentation.app

import com.yy.myuko.core.ui.navigation.MyukoNavigator
import com.yy.myuko.shared.domain.auth.model.SessionInvalidationReason
import com.yy.myuko.shared.domain.auth.usecase.AcknowledgeSessionInvalidationUseCase
import com.yy.myuko.shared.domain.auth.usecase.ObserveSessionInvalidationsUseCase
import com.yy.myuko.shared.presentation.navigation.AuthRouter

/**
 * 消费会话失效信号并把用户带回登录页的协调器。
 */
class AppSessionNavigationCoordinator(
    private val observeSessionInvalidations: ObserveSessionInvalidationsUseCase,
    private val acknowledgeSessionInvalidation: AcknowledgeSessionInvalidationUseCase,
    private val navigator: MyukoNavigator,
) {

    suspend fun observe() {
        observeSessionInvalidations().collect { invalidation ->
            when (invalidation.reason) {
                SessionInvalidationReason.RefreshRejected -> {
                    navigator.navigate(AuthRouter.Login) {
                        // Keeps repeated invalidations from stacking a second login screen on top
                        // of one already showing.
                        launchSingleTop = true
                    }
                    // The invalidation is acknowledged only after navigation has been requested.
                    acknowledgeSessionInvalidation(invalidation)
                }
            }
        }
    }
}
