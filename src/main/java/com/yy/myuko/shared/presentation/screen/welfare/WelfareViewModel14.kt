package com.yy.myuko.shared.presentation.screen.welfare

/**
 * 关闭兑换会员 sheet。
 */
private class WelfareViewModel14(
    private val model: WelfareViewModel,
) {
    /**
     * Only the visibility flag resets. The selected level is kept.
     */
    suspend fun invoke(action: WelfareAction.DismissExchangeSheet) = model.updateState { state ->
        state.copy(
            showExchangeSheet = false,
        )
    }
}
