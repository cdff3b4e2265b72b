package com.yy.myuko.shared.presentation.screen.welfare

import com.yy.myuko.shared.domain.auth.model.LoginState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 将每个登录态映射为（是否已登录，签到日历归属 key）后向下游发送。
 */
private class WelfareViewModel2InlinedMapCollector(
    private val downstream: FlowCollector<Pair<Boolean, String>>,
) : FlowCollector<LoginState> {
    override suspend fun emit(value: LoginState) {
        // Every login state is emitted, even when the pair equals the previous one.
        downstream.emit((value is LoginState.LoggedIn) to signInCalendarOwnerKey(value))
    }
}
