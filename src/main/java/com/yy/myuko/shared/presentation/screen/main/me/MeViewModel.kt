/*
 * Drives the "me" screen by collecting login state, the stored profile, a merged play-history
 * preview and membership entitlement changes, and folding each result into MeUiState through pure
 * companion helpers. Login and logout switch the state with markLoggedIn and markLoggedOut. The
 * profile, favorites and status helpers return the state unchanged while isLoggedIn is false, so
 * results that arrive after logout cannot refill cleared fields. Favorites and user status load on
 * each logged-in emission and on refresh, and every successful status load may ask
 * BindEmailOverlay to prompt, with binding feeding back into another status load.
 */
package com.yy.myuko.shared.presentation.screen.main.me

import com.yy.myuko.api.interceptor.SilentApi
import com.yy.myuko.api.interceptor.SilentScope
import com.yy.myuko.core.ui.foundation.viewmodel.AbsMvvmViewModel
import com.yy.myuko.shared.domain.auth.AuthRepository
import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.auth.model.UserStatus
import com.yy.myuko.shared.domain.auth.usecase.GetUserStatusUseCase
import com.yy.myuko.shared.domain.favorite.model.FavoriteListResult
import com.yy.myuko.shared.domain.favorite.usecase.GetFavoriteListUseCase
import com.yy.myuko.shared.domain.membership.usecase.ObserveMembershipEntitlementChangesUseCase
import com.yy.myuko.shared.domain.playhistory.model.MergedPlayHistoryPage
import com.yy.myuko.shared.domain.playhistory.usecase.GetMergedPlayHistoryPageUseCase
import com.yy.myuko.shared.domain.profile.ProfileRepository
import com.yy.myuko.shared.domain.profile.model.UserProfile
import com.yy.myuko.shared.domain.profile.usecase.GetUserProfileUseCase
import com.yy.myuko.shared.presentation.screen.bindingemail.BindEmailOverlay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MeViewModel : AbsMvvmViewModel<MeUiState, MeEffect>(), KoinComponent {

    private val getUserProfileUseCase: GetUserProfileUseCase by inject()
    private val getMergedPlayHistoryPageUseCase: GetMergedPlayHistoryPageUseCase by inject()
    private val getFavoriteListUseCase: GetFavoriteListUseCase by inject()
    private val getUserStatusUseCase: GetUserStatusUseCase by inject()
    private val authRepository: AuthRepository by inject()
    private val profileRepository: ProfileRepository by inject()
    private val bindEmailOverlay: BindEmailOverlay by inject()
    private val observeMembershipEntitlementChangesUseCase: ObserveMembershipEntitlementChangesUseCase by inject()

    override val initialState: MeUiState = MeUiState()

    /**
     * Each observer only launches a collector in backgroundScope, so construction returns without
     * waiting for any flow to emit.
     */
    init {
        observeLoginState()
        observeUserProfile()
        observeRecentHistory()
        observeEntitlementChanges()
    }

    fun onFeedbackClick() {
        poseEffect(
            MeEffect.NavigateToFeedback,
        )
    }

    fun refresh() {
        // Does nothing while logged out. It reloads favorites and status but not the profile.
        if (authRepository.loginState.value !is LoginState.LoggedIn) return
        loadRecentFavorites()
        loadUserStatus()
    }

    /**
     * Unlike refresh, this skips favorites and reloads only the user status.
     */
    fun refreshOnResume() {
        if (authRepository.loginState.value !is LoginState.LoggedIn) return
        loadUserStatus()
    }

    fun showBindEmailDialog() {
        // Passing loadUserStatus as the callback refreshes showBindEmailBtn and hasNewMessages
        // once the overlay reports a binding.
        bindEmailOverlay.requestManualPrompt(::loadUserStatus)
    }

    private fun observeEntitlementChanges() {
        observeMembershipEntitlementChangesUseCase()
            .onEach {
                // Login state is read at the moment each entitlement change arrives, so changes
                // seen while logged out trigger nothing. The returned value is not used here.
                if (authRepository.loginState.value is LoginState.LoggedIn) {
                    backgroundScope.launch {
                        // Reload the profile silently for the login scope
                        withContext(SilentApi(setOf(SilentScope.Login))) {
                            getUserProfileUseCase.invoke()
                        }
                    }
                }
            }
            .launchIn(backgroundScope)
    }

    private fun observeLoginState() {
        authRepository.loginState.onEach { loginState ->
            if (loginState is LoginState.LoggedIn) {
                // The state is marked logged in before the loads start because applyFavorites and
                // applyUserStatus drop their results while isLoggedIn is false.
                updateState { markLoggedIn(it) }
                loadRecentFavorites()
                loadUserStatus()
            } else {
                // Clears the user fields and favorites, but recentHistories is left as it was.
                updateState { markLoggedOut(it) }
            }
        }.launchIn(backgroundScope)
        // This second collector fires the profile load only when the logged-in flag flips from
        // false to true. A repeated LoggedIn emission does not reload the profile, but the
        // collector above still reloads favorites and status on every emission. The loaded
        // profile is applied here too: the same user signing in again loads a profile equal to
        // the one the repository still holds, which its flow does not emit again.
        authRepository.loginState
            .map { loginState -> loginState is LoginState.LoggedIn }
            .distinctUntilChanged()
            .onEach { isLoggedIn ->
                if (isLoggedIn) {
                    backgroundScope.launch {
                        withContext(SilentApi(setOf(SilentScope.Login))) {
                            getUserProfileUseCase.invoke()
                        }.onRight { profile -> updateState { applyProfile(profile, it) } }
                    }
                }
            }
            .launchIn(backgroundScope)
    }

    private fun observeRecentHistory() {
        // Asks for three entries, and applyHistory trims to three again whatever size the page
        // has.
        getMergedPlayHistoryPageUseCase.observe(3)
            .onEach { result ->
                if (result.isRight()) {
                    updateState { applyHistory(result.getOrNull()!!, it) }
                } else {
                    // On failure only the error's class name is logged, and the previous histories
                    // stay on screen.
                    val errorType = result.leftOrNull()!!
                    logger.w {
                        "[history-preview] merged history preview failed errorType=${errorType::class.simpleName}"
                    }
                }
            }.launchIn(backgroundScope)
    }

    private fun loadRecentFavorites() {
        backgroundScope.launch {
            // Only the first page of three items is requested. A Left result is ignored, which
            // leaves the earlier favorites in place.
            getFavoriteListUseCase(
                page = 1,
                pageSize = 3,
            ).onRight { result ->
                updateState { applyFavorites(result, it) }
            }
        }
    }

    private fun loadUserStatus() {
        backgroundScope.launch {
            getUserStatusUseCase()
                .onRight { status ->
                    updateState { applyUserStatus(status, it) }
                    // Every successful status load repeats the auto-prompt request. Passing
                    // loadUserStatus as onBound means a completed binding reloads status, and
                    // needBindEmail then turns false.
                    bindEmailOverlay.requestAutoPrompt(
                        needBindEmail = status.needBindEmail,
                        onBound = ::loadUserStatus,
                    )
                }
        }
    }

    private fun observeUserProfile() {
        profileRepository.userProfile.onEach { profile ->
            if (profile == null) return@onEach

            updateState { applyProfile(profile, it) }
        }.launchIn(backgroundScope)
    }

    private companion object {
        fun markLoggedIn(state: MeUiState): MeUiState {
            // Profile fields are kept so the data already shown stays visible until the next
            // profile load.
            return state.copy(isLoggedIn = true, errorMessage = null)
        }

        fun markLoggedOut(state: MeUiState): MeUiState {
            // Also ends any loading indicator. Each cleared string becomes empty rather than null.
            return state.copy(
                isLoggedIn = false,
                isLoading = false,
                errorMessage = null,
                userId = "",
                userName = "",
                userAvatar = "",
                userTitles = emptyList(),
                userPhone = "",
                userEmail = "",
                showBindEmailBtn = false,
                hasNewMessages = false,
                recentFavorites = emptyList(),
            )
        }

        fun applyProfile(profile: UserProfile, state: MeUiState): MeUiState {
            // Without this guard, a profile load that finishes after logout would write the old
            // user back into a logged-out screen.
            if (!state.isLoggedIn) return state
            return state.copy(
                userId = profile.id,
                userName = profile.name,
                userAvatar = profile.avatar,
                userTitles = profile.titles,
                userPhone = profile.phone,
                userEmail = profile.email,
                showBindEmailBtn = profile.showBindEmailBtn,
            )
        }

        fun applyHistory(page: MergedPlayHistoryPage, state: MeUiState): MeUiState {
            // There is no login check, so the history preview is shown while logged out as well.
            return state.copy(recentHistories = page.histories.take(3))
        }

        /**
         * 把收藏列表结果应用到 UI 状态。
         *
         * 只展示前 3 条。
         */
        fun applyFavorites(result: FavoriteListResult, state: MeUiState): MeUiState {
            if (!state.isLoggedIn) return state
            return state.copy(recentFavorites = result.items.take(3))
        }

        /**
         * 把用户状态应用到 UI 状态。
         */
        fun applyUserStatus(status: UserStatus, state: MeUiState): MeUiState {
            // Both this helper and applyProfile write showBindEmailBtn, so whichever runs last
            // wins. For example, a profile with showBindEmailBtn false followed by a status with
            // needBindEmail true ends with the button shown.
            if (!state.isLoggedIn) return state
            return state.copy(
                showBindEmailBtn = status.needBindEmail,
                hasNewMessages = status.hasNewMessages,
            )
        }
    }
}
