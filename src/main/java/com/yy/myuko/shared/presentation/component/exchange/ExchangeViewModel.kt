/*
 * Loads coin exchange plans grouped by level and manages choosing and buying one with coins. Every
 * action type gets a handler in `init`. Loading and `UpdateData` both rebuild the group and plan
 * selection, keeping the old choice where the new data still has it. An exchange runs in two
 * steps: `ConfirmExchange` checks the balance and opens the dialog, then `ExecuteExchange`
 * subscribes and asks for a forced refresh. `isLoading`, `isExchanging` and `pendingForcedReload`
 * stop the same request from running twice at once.
 */
package com.yy.myuko.shared.presentation.component.exchange

import com.yy.myuko.core.ui.foundation.viewmodel.AbsMviViewModel
import com.yy.myuko.shared.domain.auth.AuthRepository
import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.membership.MembershipRepository
import com.yy.myuko.shared.domain.membership.usecase.RefreshMembershipUseCase
import com.yy.myuko.shared.domain.welfare.model.ExchangePlanGroup
import com.yy.myuko.shared.domain.welfare.model.toExchangePlanGroup
import com.yy.myuko.shared.domain.welfare.usecase.GetVipCenterInfoUseCase
import com.yy.myuko.shared.domain.welfare.usecase.GetVipPlansUseCase
import com.yy.myuko.shared.domain.welfare.usecase.SubscribeWithCoinsUseCase
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ExchangeViewModel :
    AbsMviViewModel<ExchangeState, ExchangeAction, ExchangeEffect>(),
    KoinComponent {

    override val initialState: ExchangeState = ExchangeState()

    /**
     * Koin's `by inject()` resolves each dependency lazily, on its first use.
     */
    private val subscribeWithCoinsUseCase: SubscribeWithCoinsUseCase by inject()
    private val getVipPlansUseCase: GetVipPlansUseCase by inject()
    private val getVipCenterInfoUseCase: GetVipCenterInfoUseCase by inject()
    private val authRepository: AuthRepository by inject()
    private val membershipRepository: MembershipRepository by inject()
    private val refreshMembership: RefreshMembershipUseCase by inject()

    /**
     * Set when a forced refresh arrives during a load. The end of `loadExchangeData` clears it and
     * dispatches `RefreshData` again.
     */
    private var pendingForcedReload = false

    init {
        onAction<ExchangeAction.LoadData> { loadExchangeData(force = false) }
        onAction<ExchangeAction.RefreshData> { loadExchangeData(force = true) }
        // Applies groups passed in by the action instead of fetching them, then rebuilds the
        // selection from those groups.
        onAction<ExchangeAction.UpdateData> { action ->
            val oldSelectedPlanId = state.value.selectedPlanId
            val oldSelectedGroupKey = state.value.selectedGroupKey
            // The level and the preferred group fall back to the current state or to null when the
            // action leaves them out, or when no non-empty group matches the preferred level.
            val currentLevelId = action.currentLevelId ?: state.value.currentLevelId
            val preferredGroupKey = action.preferredLevelId?.let { levelId ->
                action.groups.firstOrNull { it.levelId == levelId && it.plans.isNotEmpty() }?.key
            }
            val oldSelectedPlanValid = action.groups.flatMap { it.plans }.any { it.id == oldSelectedPlanId }
            val oldSelectedGroupValid = action.groups.any { it.key == oldSelectedGroupKey }
            val defaultGroupKey = defaultGroupKey(action.groups, currentLevelId)

            // A preferred level overrides the current selection; otherwise keep the selection while it still exists
            val targetGroupKey =
                when {
                    // With a preferred level set, the order is: that level's group, then the
                    // default group, then the old group if it still exists. For example, if the
                    // preferred level's group has no plans, the default group wins.
                    action.preferredLevelId != null -> preferredGroupKey ?: defaultGroupKey ?: oldSelectedGroupKey.takeIf {
                        oldSelectedGroupValid
                    }
                    oldSelectedGroupValid -> oldSelectedGroupKey
                    else -> defaultGroupKey
                }
            // A preferred level or a vanished old plan selects the first plan of the target group.
            // The result is null when there is no target group or it has no plans.
            val targetPlanId =
                if (action.preferredLevelId != null || !oldSelectedPlanValid) {
                    targetGroupKey?.let { groupKey ->
                        action.groups.firstOrNull { it.key == groupKey }?.plans?.firstOrNull()?.id
                    }
                } else {
                    oldSelectedPlanId
                }
            updateState {
                it.copy(
                    exchangeGroups = action.groups,
                    selectedGroupKey = targetGroupKey,
                    currentLevelId = currentLevelId,
                    selectedPlanId = targetPlanId,
                    coinBalance = action.coinBalance,
                    isLoading = false,
                )
            }
        }
        // Choosing a group always resets the plan to that group's first plan. An unknown key still
        // becomes `selectedGroupKey`, with the plan set to null.
        onAction<ExchangeAction.SelectGroup> { action ->
            val group = state.value.exchangeGroups.firstOrNull { it.key == action.key }
            updateState {
                it.copy(
                    selectedGroupKey = action.key,
                    selectedPlanId = group?.plans?.firstOrNull()?.id,
                )
            }
        }
        onAction<ExchangeAction.SelectPlan> { action ->
            updateState { it.copy(selectedPlanId = action.planId) }
        }
        // Does nothing with no plan selected. A plan that costs more than the balance posts a
        // message instead of opening the dialog.
        onAction<ExchangeAction.ConfirmExchange> {
            val plan = state.value.selectedPlan ?: return@onAction
            if (plan.cost > state.value.coinBalance) {
                poseEffect(ExchangeEffect.ShowMessage("金币不足"))
                return@onAction
            }
            updateState { it.showConfirmDialog() }
        }
        onAction<ExchangeAction.ExecuteExchange> {
            val plan = state.value.selectedPlan ?: return@onAction
            // Blocks a second submit while one is running. `markExchanging` also closes the
            // dialog.
            if (state.value.isExchanging) return@onAction
            updateState { it.markExchanging() }
            backgroundScope.launch {
                // Both outcomes clear the flag and request a forced refresh. If a load is in
                // progress, that refresh waits in `pendingForcedReload` until the load ends.
                subscribeWithCoinsUseCase(plan.id).fold(
                    ifLeft = { error ->
                        updateState { it.clearExchanging() }
                        poseEffect(ExchangeEffect.ShowMessage(error.message))
                        dispatchAction(ExchangeAction.RefreshData)
                    },
                    ifRight = { result ->
                        updateState { it.clearExchanging() }
                        dispatchAction(ExchangeAction.RefreshData)
                        refreshMembership()
                        poseEffect(ExchangeEffect.ExchangeSuccess(result.message))
                    },
                )
            }
        }
        onAction<ExchangeAction.DismissConfirmDialog> {
            updateState { it.hideConfirmDialog() }
        }
    }

    /**
     * Stores the handler keyed by the action's class, taken from the reified type parameter.
     */
    private inline fun <reified T : ExchangeAction> onAction(noinline handler: suspend (T) -> Unit) {
        actionHandlers.put(T::class, handler)
    }

    // Prefers the group of the resolved default level, then the first group that has plans
    private fun defaultGroupKey(groups: List<ExchangePlanGroup>, levelId: String?): String? {
        // With no catalog loaded, `levels` is empty. A blank level id is passed on as null.
        val levels = membershipRepository.catalog.value?.paidLevels().orEmpty()
        val defaultLevelId = resolveDefaultExchangeLevelId(levelId?.takeIf { it.isNotBlank() }, levels)
        // Example: for groups A (default level, no plans) and B (plans), A fails the plans check,
        // so B's key is returned. With no non-empty group at all, the result is null.
        return groups.firstOrNull { it.levelId == defaultLevelId && it.plans.isNotEmpty() }?.key
            ?: groups.firstOrNull { it.plans.isNotEmpty() }?.key
    }

    private fun ExchangeState.showConfirmDialog() = copy(showConfirmDialog = true)

    private fun ExchangeState.hideConfirmDialog() = copy(showConfirmDialog = false)

    /**
     * Closes the dialog in the same state update that starts the exchange.
     */
    private fun ExchangeState.markExchanging() = copy(isExchanging = true, showConfirmDialog = false)

    private fun ExchangeState.clearExchanging() = copy(isExchanging = false)

    private fun ExchangeState.markLoading() = copy(isLoading = true)

    /**
     * Starts at most one load at a time. While it runs, `isLoading` is true, and it is reset in
     * the final state update.
     */
    private fun loadExchangeData(force: Boolean) {
        // A forced refresh that arrives while a load is in progress (for example the one
        // dispatched after an exchange) runs once that load finishes. Without force, data that is
        // already loaded is not fetched again.
        if (force && state.value.isLoading) {
            pendingForcedReload = true
            return
        }
        // A non-forced call returns when a load is running or groups are already loaded.
        if (state.value.isLoading || (!force && state.value.exchangeGroups.isNotEmpty())) {
            return
        }
        updateState { it.markLoading() }
        backgroundScope.launch {
            // The catalog refresh runs in a child coroutine alongside the plan fetch and is not
            // awaited. `defaultGroupKey` may therefore read the catalog as it was before the
            // refresh.
            if (force) {
                launch {
                    membershipRepository.refreshCatalog()
                }
            }
            // Plans and balance are fetched one after the other. A logged-out user gets a null
            // `balanceResult`.
            val plansResult = getVipPlansUseCase()
            // The coin balance is only available to logged-in users
            val balanceResult =
                if (authRepository.loginState.value is LoginState.LoggedIn) {
                    getVipCenterInfoUseCase()
                } else {
                    null
                }

            // On failure, `groups` is null and a message is posted. The update below then keeps
            // the groups already in state.
            val groups =
                plansResult.fold(
                    ifLeft = { error ->
                        poseEffect(ExchangeEffect.ShowMessage(error.message))
                        null
                    },
                    ifRight = { result -> result.groups.map { it.toExchangePlanGroup() } },
                )
            // A missing or blank level id from the server keeps the level already in state.
            val currentLevelId =
                plansResult.getOrNull()
                    ?.currentVipLevelId
                    ?.takeIf { it.isNotBlank() }
                    ?: state.value.currentLevelId
            // A null balance, whether from being logged out or from an error, keeps the old
            // `coinBalance`.
            val balance =
                balanceResult?.fold(
                    ifLeft = { error ->
                        poseEffect(ExchangeEffect.ShowMessage(error.message))
                        null
                    },
                    ifRight = { it },
                )

            val oldSelectedGroupKey = state.value.selectedGroupKey
            val oldSelectedPlanId = state.value.selectedPlanId
            val oldSelectedGroupValid = groups?.any { it.key == oldSelectedGroupKey } == true
            val defaultGroupKey = groups?.let { defaultGroupKey(it, currentLevelId) }
            // Unlike `UpdateData`, there is no preferred level here. If the fetch failed, `groups`
            // and `defaultGroupKey` are both null, so the existing `selectedGroupKey` stays.
            val targetGroupKey = if (oldSelectedGroupValid) oldSelectedGroupKey else defaultGroupKey ?: state.value.selectedGroupKey
            val targetPlanId =
                targetGroupKey?.let { groupKey ->
                    groups?.firstOrNull { it.key == groupKey }?.plans?.firstOrNull()?.id
                }
            // This checks the old plan against the new groups only. The old plan is kept even when
            // the chosen group changed.
            val oldSelectedPlanValid = groups?.flatMap { it.plans }?.any { it.id == oldSelectedPlanId } == true

            updateState {
                it.copy(
                    exchangeGroups = groups ?: it.exchangeGroups,
                    selectedGroupKey = targetGroupKey,
                    currentLevelId = currentLevelId,
                    selectedPlanId = if (oldSelectedPlanValid) {
                        oldSelectedPlanId
                    } else {
                        targetPlanId ?: it.selectedPlanId
                    },
                    coinBalance = balance?.coinBalance ?: it.coinBalance,
                    isLoading = false,
                )
            }
            // Checked after the update above has set `isLoading` to false, so the dispatched
            // forced refresh passes the guard and starts a new load.
            if (pendingForcedReload) {
                pendingForcedReload = false
                dispatchAction(ExchangeAction.RefreshData)
            }
        }
    }
}
