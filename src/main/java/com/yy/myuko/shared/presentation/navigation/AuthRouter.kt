package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.NavRouter
import com.yy.myuko.shared.presentation.screen.auth.AuthTabUiState
import kotlinx.serialization.Serializable

/**
 * The sign-in screen opened on [tab]; [taskId] and [source] tell which task flow asked for it.
 */
@Serializable
data class AuthRouter(
    val tab: AuthTabUiState = AuthTabUiState.Login,
    val taskId: String? = null,
    val source: String? = null,
) : NavRouter {
    companion object {
        // Both spellings are in use; the fields keep their JVM names apart from the getters.
        @JvmField
        val Login: AuthRouter = AuthRouter(AuthTabUiState.Login)
        val login: AuthRouter get() = Login

        @JvmField
        val Register: AuthRouter = AuthRouter(AuthTabUiState.Register)
        val register: AuthRouter get() = Register
    }
}
