/*
 * Loads the welfare activity list and claims activities from it. The init block registers a
 * handler for each action and starts the first load in backgroundScope. A claim on a promo-code
 * activity first opens the code dialog, and submitting a code runs the claim. Any other activity
 * is claimed at once with an empty code. Every claim goes through claimActivity, which sets and
 * clears claimingActivityId around the use-case call and reloads the list after a success.
 */
package com.yy.myuko.shared.presentation.screen.welfare.hub

import com.yy.myuko.core.ui.foundation.viewmodel.AbsMviViewModel
import com.yy.myuko.shared.domain.welfare.model.WelfareActivity
import com.yy.myuko.shared.domain.welfare.model.WelfareHub
import com.yy.myuko.shared.domain.welfare.usecase.ClaimActivityUseCase
import com.yy.myuko.shared.domain.welfare.usecase.GetWelfareHubUseCase
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 福利中心：活动列表、直接领取与兑换码领取。
 *
 * 同一时间只领取一个活动（[WelfareHubState.claimingActivityId]）；领取成功后重新拉取列表，
 * 让已领取状态与剩余名额以服务端为准。
 */
class WelfareHubViewModel : AbsMviViewModel<WelfareHubState, Any, WelfareHubEffect>(), KoinComponent {

    /**
     * Resolved from Koin through inject, so the use case is looked up on first use.
     */
    private val getWelfareHubUseCase: GetWelfareHubUseCase by inject()
    private val claimActivityUseCase: ClaimActivityUseCase by inject()

    override val initialState: WelfareHubState = WelfareHubState()

    init {
        actionHandlers.put(WelfareHubAction.Load::class) { loadData() }
        // The activity is looked up by id in the current list; an id that is not in the list is
        // ignored.
        actionHandlers.put(WelfareHubAction.ClaimActivity::class) { action: WelfareHubAction.ClaimActivity ->
            val activity = state.value.activities.firstOrNull { it.id == action.activityId } ?: return@put
            if (activity.isPromoCodeActivity()) {
                updateState { applyActivity(activity, it) }
            } else {
                // Activities without a code are claimed with an empty promo code.
                claimActivity(activity.id, promoCode = "")
            }
        }
        actionHandlers.put(WelfareHubAction.DismissPromoCodeDialog::class) {
            updateState { it.copy(promoCodeDialogActivity = null) }
        }
        // The code is passed on exactly as submitted; nothing here trims or checks it.
        actionHandlers.put(WelfareHubAction.SubmitPromoCode::class) { action: WelfareHubAction.SubmitPromoCode ->
            claimActivity(action.activityId, action.code)
        }
        backgroundScope.launch { loadData() }
    }

    private suspend fun loadData() {
        // The spinner appears only while no activities are held. For example, with five activities
        // already listed, the reload after a claim keeps isLoading false and leaves the list
        // visible.
        updateState { it.copy(isLoading = it.activities.isEmpty()) }
        // On failure the current list is kept and only the message is posted.
        getWelfareHubUseCase().fold(
            ifLeft = { error ->
                updateState { it.copy(isLoading = false) }
                poseEffect(WelfareHubEffect.ShowMessage(error.message))
            },
            ifRight = { hub -> updateState { applyHub(hub, it) } },
        )
    }

    private suspend fun claimActivity(activityId: String, promoCode: String) {
        // One claim at a time: a second tap while a claim runs is dropped.
        if (state.value.claimingActivityId != null) return
        // The id is set before the suspending call, so taps made while the claim runs hit the
        // guard above.
        updateState { it.copy(claimingActivityId = activityId) }
        // On failure promoCodeDialogActivity is left unchanged, so an open code dialog stays open
        // for another try.
        claimActivityUseCase(activityId, promoCode).fold(
            ifLeft = { error ->
                updateState { it.copy(claimingActivityId = null) }
                poseEffect(WelfareHubEffect.ShowMessage(error.message))
            },
            ifRight = { result ->
                // A successful promo-code claim also closes its dialog.
                updateState { it.copy(claimingActivityId = null, promoCodeDialogActivity = null) }
                poseEffect(WelfareHubEffect.ClaimSuccess(result.message.ifBlank { "领取成功" }))
                loadData()
            },
        )
    }

    companion object {
        /**
         * Opens the promo-code dialog for this activity.
         */
        private fun applyActivity(activity: WelfareActivity, state: WelfareHubState): WelfareHubState =
            state.copy(promoCodeDialogActivity = activity)

        /**
         * Replaces the whole list and its total with the server's values.
         */
        private fun applyHub(hub: WelfareHub, state: WelfareHubState): WelfareHubState =
            state.copy(
                isLoading = false,
                activities = hub.activities,
                totalActivities = hub.totalActivities,
            )
    }
}
