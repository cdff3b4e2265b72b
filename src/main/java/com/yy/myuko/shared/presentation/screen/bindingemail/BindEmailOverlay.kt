/*
 * Keeps a queue of bind-email prompt requests in a state flow and shows at most one of them as a
 * dialog through Content. An automatic request is queued only if the account needs an e-mail,
 * someone is logged in, the user has not turned off automatic prompts, and this session has not
 * had one yet. A manual request needs only a logged-in session. Each request carries a snapshot of
 * its session, and Content shows the first one that matches the current login state.
 */
package com.yy.myuko.shared.presentation.screen.bindingemail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.russhwolf.settings.Settings
import com.yy.myuko.core.ui.foundation.overlay.OverlayProvider
import com.yy.myuko.shared.domain.auth.AuthRepository
import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.auth.usecase.GetUserStatusUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * 绑定邮箱弹窗宿主：未绑定邮箱的账号在每次登录会话中自动提示一次（选择「不再显示」的账号不再自动提示），
 * 用户也可主动打开。提示排队时记下当时的会话，会话变了（退出、换号）就不再显示。
 */
class BindEmailOverlay(
    private val authRepository: AuthRepository,
    private val getUserStatusUseCase: GetUserStatusUseCase,
    settingsFactory: Settings.Factory,
) : OverlayProvider {

    /**
     * A named settings store that holds the per-user flag for turning off automatic prompts.
     */
    private val settings: Settings = settingsFactory.create(SETTINGS_NAME)
    /**
     * The waiting requests, in order. Content collects this flow, so adding or removing a request
     * recomposes the host.
     */
    private val requests = MutableStateFlow<List<BindEmailPromptRequest>>(emptyList())

    /** Sessions that already got their automatic prompt. */
    private val autoPrompted = mutableSetOf<BindEmailAuthSessionIdentity>()

    /** Reads whether the signed-in account still needs an e-mail and prompts if so. */
    suspend fun refreshAndRequestAutoPrompt() {
        // A failed status read is ignored. Automatic prompts from this path pass an onBound that
        // does nothing.
        getUserStatusUseCase().onRight { status ->
            requestAutoPrompt(needBindEmail = status.needBindEmail, onBound = {})
        }
    }

    fun requestAutoPrompt(needBindEmail: Boolean, onBound: () -> Unit) {
        if (!needBindEmail) return
        val identity = authSessionIdentity(authRepository.loginState.value) ?: return
        // A null user id is read as empty when building the dismissed key.
        val userId = identity.userId.orEmpty()
        if (settings.getBoolean(dismissedKey(userId), false)) return
        // The set is guarded by its own lock. add returns false for a session already recorded, so
        // a second call in the same session returns without queuing. The session stays marked even
        // if the dialog is later closed without binding.
        synchronized(autoPrompted) {
            if (!autoPrompted.add(identity)) return
        }
        enqueue(BindEmailPromptSource.Auto, identity, onBound)
    }

    fun requestManualPrompt(onBound: () -> Unit) {
        // Manual prompts skip the need, dismissed and once-per-session checks.
        val identity = authSessionIdentity(authRepository.loginState.value) ?: return
        enqueue(BindEmailPromptSource.Manual, identity, onBound)
    }

    private fun enqueue(source: BindEmailPromptSource, identity: BindEmailAuthSessionIdentity, onBound: () -> Unit) {
        // The snapshot pairs the user id with the session generation, so the same user under a
        // different generation gets a different snapshot.
        val snapshot = BindEmailSessionSnapshot(
            authenticatedUserId = identity.userId,
            promptUserId = identity.userId.orEmpty(),
            sessionGeneration = identity.sessionGeneration,
        )
        // update retries its lambda if the list changes concurrently, so the filter and the append
        // happen as one step.
        requests.update { queued ->
            // One prompt at a time per session; a manual request replaces a waiting automatic one.
            queued.filterNot { it.snapshot == snapshot } + BindEmailPromptRequest(source, snapshot, onBound)
        }
    }

    private fun finish(request: BindEmailPromptRequest) {
        // Removing the shown request lets Content move on to the next request that matches.
        requests.update { it - request }
    }

    @Composable
    override fun Content() {
        val queued by requests.collectAsState()
        val loginState by authRepository.loginState.collectAsState()
        // Recomputed on every login state change, so a logout or account switch changes which
        // request, if any, matches.
        val identity = authSessionIdentity(loginState)
        // Prompts queued for an earlier session are dropped rather than shown to someone else.
        val request = queued.firstOrNull { it.snapshot.matches(identity) } ?: return
        // Dismiss only removes the request. Dismiss permanently also sets the user's flag, which
        // stops later automatic prompts but not manual ones. Success removes the request before
        // calling onBound.
        BindEmailDialog(
            visible = true,
            onDismiss = { finish(request) },
            onDismissPermanently = {
                settings.putBoolean(dismissedKey(request.snapshot.promptUserId), true)
                finish(request)
            },
            onSuccess = {
                finish(request)
                request.onBound()
            },
        )
    }

    /**
     * Uses the user id from the request snapshot; for example, user 42 gives "dismissed.42", the
     * same key that requestAutoPrompt checks.
     */
    private fun dismissedKey(userId: String) = "dismissed.$userId"

    private companion object {
        const val SETTINGS_NAME = "bindEmailPrompt"
    }
}

/**
 * Returns null for any state other than LoggedIn; otherwise pairs the user id with the session
 * generation.
 */
internal fun authSessionIdentity(loginState: LoginState): BindEmailAuthSessionIdentity? =
    (loginState as? LoginState.LoggedIn)?.let { BindEmailAuthSessionIdentity(it.userId, it.sessionGeneration) }
