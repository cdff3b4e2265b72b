/*
 * Handles the close VIP redeem action by setting the vipClosed flag on the home state, keeping all
 * other fields through copy.
 */
package com.yy.myuko.shared.presentation.screen.main.home

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

internal object VipRedeemClosedChange {
    suspend operator fun invoke(
        state: ChangeableState<HomeState>,
        action: HomeAction.CloseVipRedeem,
    ): ChangedState<HomeState> = state.mutate { withVipRedeemClosed() }

    fun HomeState.withVipRedeemClosed(): HomeState =
        copy(vipClosed = true)
}
