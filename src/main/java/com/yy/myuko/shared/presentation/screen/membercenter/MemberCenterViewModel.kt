/*
 * Drives the member center screen as a FlowRedux state machine. The initial state is a synchronous
 * snapshot of the login state and the cached catalog. The spec then follows the login, catalog and
 * profile flows, and handles the load and exchange-sheet actions. While isLoading is true, it
 * loads catalog, plans, VIP info and profile in parallel. Session keys tie this together: a login
 * change resets the state and sets isLoading, which starts a new load, and load results or avatars
 * belonging to another session are dropped.
 */
package com.yy.myuko.shared.presentation.screen.membercenter

import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.profile.model.UserProfile
import com.freeletics.flowredux2.ExecutionPolicy
import com.freeletics.flowredux2.FlowReduxBuilder
import com.freeletics.flowredux2.FlowReduxStateMachineFactory
import com.freeletics.flowredux2.initializeWith
import com.yy.myuko.core.ui.foundation.viewmodel.StateMachineMviViewModel
import com.yy.myuko.shared.domain.auth.AuthRepository
import com.yy.myuko.shared.domain.login.LoginEvent
import com.yy.myuko.shared.domain.login.LoginOverlay
import com.yy.myuko.shared.domain.membership.MembershipRepository
import com.yy.myuko.shared.domain.membership.model.CurrentMembership
import com.yy.myuko.shared.domain.membership.model.MembershipCatalog
import com.yy.myuko.shared.domain.membership.model.deriveCurrentMembership
import com.yy.myuko.shared.domain.membership.usecase.GetMembershipCatalogUseCase
import com.yy.myuko.shared.domain.profile.ProfileRepository
import com.yy.myuko.shared.domain.profile.usecase.GetUserProfileUseCase
import com.yy.myuko.shared.domain.welfare.model.parseVipExpireTime
import com.yy.myuko.shared.domain.welfare.model.toExchangePlanGroup
import com.yy.myuko.shared.domain.welfare.usecase.GetVipCenterInfoUseCase
import com.yy.myuko.shared.domain.welfare.usecase.GetVipPlansUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

private fun LoginState.isLoggedIn(): Boolean = this is LoginState.LoggedIn

/**
 * The LoggedIn key must use the same format as the profile overload so the two can be compared.
 * Example: userId "42" gives "logged-in:42", and a null userId gives "logged-in:".
 */
private fun memberCenterSessionKey(loginState: LoginState): String = when (loginState) {
    LoginState.Unknown -> "unknown"
    LoginState.LoggedOut -> "logged-out"
    is LoginState.LoggedIn -> "logged-in:${loginState.userId.orEmpty()}"
}

/**
 * Matches the LoggedIn key format, so a cached profile can be checked against the current session.
 */
private fun memberCenterSessionKey(profile: UserProfile): String = "logged-in:${profile.id}"

class MemberCenterViewModel :
    StateMachineMviViewModel<MemberCenterState, Any, MemberCenterEffect>(),
    KoinComponent {
    // ============================================================
    // DI 注入
    // ============================================================

    private val authRepository: AuthRepository by inject()
    private val membershipRepository: MembershipRepository by inject()
    private val getMembershipCatalogUseCase: GetMembershipCatalogUseCase by inject()
    private val getVipCenterInfoUseCase: GetVipCenterInfoUseCase by inject()
    private val getVipPlansUseCase: GetVipPlansUseCase by inject()
    private val profileRepository: ProfileRepository by inject()
    private val getUserProfileUseCase: GetUserProfileUseCase by inject()
    private val loginOverlay: LoginOverlay by inject()

    // ============================================================
    // initialize / spec（入口）
    // ============================================================

    override val initialize: FlowReduxStateMachineFactory<MemberCenterState, Any>.() -> Unit = {
        initializeWith {
            // 同步快照
            val currentLoginState = authRepository.loginState.value
            val currentAuthSessionKey = memberCenterSessionKey(currentLoginState)
            // May be null until the repository resolves a catalog; the catalog collector below
            // fills it in later.
            val catalogValue = membershipRepository.catalog.value
            MemberCenterState(
                isLoggedIn = currentLoginState.isLoggedIn(),
                authSessionKey = currentAuthSessionKey,
                catalog = catalogValue,
            )
        }
    }

    override val spec: FlowReduxBuilder<MemberCenterState, Any>.() -> Unit = {
        inState<MemberCenterState> {
            // Comparing session keys means a repeated emission for the same user does not reset
            // the state or restart loading.
            collectWhileInState(authRepository.loginState, ExecutionPolicy.CancelPrevious) { loginState ->
                val sessionKey = memberCenterSessionKey(loginState)
                if (sessionKey == snapshot.authSessionKey) {
                    noChange()
                } else {
                    mutate { applyLoginState(loginState, sessionKey) }
                }
            }

            // Keeps the state's catalog in step with the repository's. The equality check skips
            // emissions that change nothing.
            collectWhileInState(membershipRepository.catalog) { resolvedCatalog ->
                if (resolvedCatalog == snapshot.catalog) {
                    noChange()
                } else {
                    mutate { applyCatalog(resolvedCatalog) }
                }
            }

            // The avatar is applied only while logged in and when the profile's key matches the
            // current session, so a profile left over from another user is ignored. A null profile
            // yields a null key and is therefore never applied, which means it cannot clear the
            // avatar.
            collectWhileInState(profileRepository.userProfile) { profile ->
                val avatar = profile?.avatar.orEmpty()
                val belongsToCurrentUser =
                    snapshot.isLoggedIn &&
                        profile?.let { memberCenterSessionKey(it) } == snapshot.authSessionKey
                if (belongsToCurrentUser && avatar != snapshot.userAvatar) {
                    mutate { applyAvatar(avatar) }
                } else {
                    noChange()
                }
            }

            on<MemberCenterAction.Load>(ExecutionPolicy.CancelPrevious) {
                // Setting isLoading makes the condition block below match, and its onEnter then
                // performs the load. A Load that arrives during a load is ignored.
                if (snapshot.isLoading) {
                    noChange()
                } else {
                    mutate { startLoading() }
                }
            }

            on<MemberCenterAction.ShowExchangeSheet>(ExecutionPolicy.CancelPrevious) { action ->
                if (snapshot.isLoggedIn) {
                    // The preferred level is kept until the sheet is dismissed, when
                    // closeExchangeSheet clears it.
                    mutate { openExchangeSheet(action) }
                } else {
                    // A logged-out user gets the login overlay, and the sheet stays closed.
                    loginOverlay.show(LoginEvent.Generic("登录后即可兑换会员"))
                    noChange()
                }
            }

            on<MemberCenterAction.DismissExchangeSheet>(ExecutionPolicy.CancelPrevious) {
                mutate { closeExchangeSheet() }
            }

            // 加载中时按会话加载数据，会话变化时重新加载
            condition({ it.isLoading }) {
                // If authSessionKey changes while still loading, the block is restarted for the
                // new key, so onEnter loads data for the new session.
                untilIdentityChanges({ it.authSessionKey }) {
                    onEnter {
                        val sessionKey = snapshot.authSessionKey
                        val isLoggedIn = snapshot.isLoggedIn
                        // Null means the session changed during the load. The state stays loading,
                        // and the restarted block for the new session supplies the data.
                        val loadPatch = loadMemberCenterData(sessionKey, isLoggedIn) ?: return@onEnter noChange()
                        mutate { applyLoadPatch(loadPatch) }
                    }
                }
            }
        }
    }

    // ============================================================
    // reducer 内的状态转换
    // ============================================================

    private fun MemberCenterState.applyLoginState(
        loginState: LoginState,
        sessionKey: String,
    ): MemberCenterState = if (loginState.isLoggedIn()) {
        // Logging in keeps the data already shown and only triggers a reload under the new session
        // key.
        copy(isLoggedIn = true, authSessionKey = sessionKey, isLoading = true)
    } else {
        // Logging out clears the user-specific fields and sets membership to None rather than
        // null. The catalog and exchange groups are kept.
        copy(
            isLoggedIn = false,
            authSessionKey = sessionKey,
            isLoading = true,
            membership = CurrentMembership.None,
            coinBalance = 0L,
            isExchangeSheetVisible = false,
            exchangePreferredLevelId = null,
            userAvatar = "",
        )
    }

    private fun MemberCenterState.applyCatalog(catalog: MembershipCatalog?): MemberCenterState = copy(catalog = catalog)

    private fun MemberCenterState.applyAvatar(avatar: String): MemberCenterState = copy(userAvatar = avatar)

    private fun MemberCenterState.startLoading(): MemberCenterState = copy(isLoading = true)

    private fun MemberCenterState.openExchangeSheet(action: MemberCenterAction.ShowExchangeSheet): MemberCenterState =
        copy(isExchangeSheetVisible = true, exchangePreferredLevelId = action.preferredLevelId)

    private fun MemberCenterState.closeExchangeSheet(): MemberCenterState = copy(isExchangeSheetVisible = false, exchangePreferredLevelId = null)

    // ============================================================
    // 异步加载（并行请求，会话已变化时返回 null）
    // ============================================================

    private suspend fun loadMemberCenterData(
        authSessionKey: String?,
        isLoggedIn: Boolean,
    ): MemberCenterLoadPatch? = coroutineScope {
        // The catalog is read later from membershipRepository.catalog rather than from this
        // result.
        val catalogDeferred = async { getMembershipCatalogUseCase() }
        val plansDeferred = async { getVipPlansUseCase() }
        val vipInfoDeferred = if (isLoggedIn) async { getVipCenterInfoUseCase() } else null
        // The profile is fetched only when logged in and the cached profile does not already
        // belong to this session.
        val profileDeferred =
            if (isLoggedIn &&
                profileRepository.userProfile.value?.let { memberCenterSessionKey(it) } != authSessionKey
            ) {
                async { getUserProfileUseCase() }
            } else {
                null
            }

        // Every request is awaited before the session check, so all of them finish even if the
        // result is then discarded.
        catalogDeferred.await()
        val plansResult = plansDeferred.await()
        val vipInfoResult = vipInfoDeferred?.await()
        profileDeferred?.await()
        // Compares against the live login state, because the user may have logged in or out while
        // the requests were running.
        if (authSessionKey != memberCenterSessionKey(authRepository.loginState.value)) {
            return@coroutineScope null
        }

        // Only the first error is shown, checking plans before VIP info. Catalog and profile
        // results are not checked here.
        val firstError = listOfNotNull(plansResult, vipInfoResult).firstOrNull { it.isLeft() }
        firstError?.onLeft { error ->
            poseEffect(MemberCenterEffect.ShowMessage(error.message))
        }

        val catalog = membershipRepository.catalog.value
        val vipInfo = vipInfoResult?.getOrNull()
        // None when logged out, and derived from VIP info when that loaded. It is null when VIP
        // info failed, in which case applyLoadPatch keeps the earlier membership.
        val membership = when {
            !isLoggedIn -> CurrentMembership.None
            vipInfo != null -> deriveCurrentMembership(
                vipInfo.isVip,
                vipInfo.currentLevelId,
                parseVipExpireTime(vipInfo.expireTime),
                { id -> catalog?.findById(id) },
            )

            else -> null
        }
        // Null when the plans request failed, which leaves the existing groups in place.
        val exchangeGroups = plansResult.getOrNull()
            ?.groups
            ?.map { plan -> plan.toExchangePlanGroup() }

        MemberCenterLoadPatch(
            catalog = catalog,
            membership = membership,
            coinBalance = vipInfo?.coinBalance,
            exchangeGroups = exchangeGroups,
        )
    }

    /**
     * Null patch fields keep the current values. Membership falls back first to the state's own
     * membership and then to the repository's currentMembership, so a failed VIP request right
     * after startup still shows a cached membership.
     */
    private fun MemberCenterState.applyLoadPatch(loadPatch: MemberCenterLoadPatch): MemberCenterState = copy(
        isLoading = false,
        catalog = loadPatch.catalog,
        membership = loadPatch.membership
            ?: membership
            ?: membershipRepository.currentMembership.value,
        coinBalance = loadPatch.coinBalance ?: coinBalance,
        exchangeGroups = loadPatch.exchangeGroups ?: exchangeGroups,
    )
}
