package com.yy.myuko.shared.presentation.screen.welfare

import kotlinx.coroutines.flow.FlowCollector

/**
 * 登录态变化后清理签到状态，更新登录标记并重新加载数据。
 */
private class WelfareViewModel2_2(
    private val model: WelfareViewModel,
) : FlowCollector<Pair<Boolean, String>> {
    override suspend fun emit(value: Pair<Boolean, String>) {
        val (isLoggedIn, ownerKey) = value
        model.clearSignInState(ownerKey)
        model.updateState { state ->
            state.copy(isLoggedIn = isLoggedIn)
        }
        // The old job and request key are cleared first, so loadData starts fresh for the new
        // login state.
        model.loadJob?.cancel()
        model.loadJob = null
        model.loadRequestKey = null
        model.loadData()
    }
}
