/*
 * Checks a billing change against the options for the current snapshot, and only applies it when
 * it matches one of them. A valid change resets paging so the list reloads from page 1 with the
 * new billing. The state change itself lives in a companion function that works on a plain
 * AllFilmState.
 */
package com.yy.myuko.shared.presentation.screen.film

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

/**
 * 计费区间变更 Reducer（FlowReduxStateMachine onAction<AllFilmAction.ChangeBilling> 对齐）
 */
internal class BillingChangeReducer {
    suspend operator fun invoke(
        state: ChangeableState<AllFilmState>,
        action: AllFilmAction.ChangeBilling,
    ): ChangedState<AllFilmState> {
        // While the filter configuration is loading, the change is dropped rather than queued.
        if (state.snapshot.isFilterConfigLoading) return state.noChange()
        
        // 验证 billing 是否在有效的 options 中
        val billingOptions = billingOptions(state.snapshot)
        if (billingOptions.isEmpty()) {
            // 没有可选的 options 时，不允许修改
            return state.noChange()
        }
        
        // A billing equal to the current selection still passes this check and triggers a reload.
        val isValid = billingOptions.any { it.billing == action.billing }
        if (!isValid) {
            // 如果不在有效的 options 中，不允许修改
            return state.noChange()
        }
        
        return state.mutate {
            applyBillingChange(action, this)
        }
    }

    companion object {
        // 切换计费选项后从第一页重新加载
        fun applyBillingChange(action: AllFilmAction.ChangeBilling, state: AllFilmState): AllFilmState =
            state.copy(
                isLoading = true,
                pageIndex = 1,
                isLoadingMore = false,
                selectedBilling = action.billing,
            )
    }
}
