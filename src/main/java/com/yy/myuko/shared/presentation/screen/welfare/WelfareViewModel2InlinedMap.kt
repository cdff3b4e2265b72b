package com.yy.myuko.shared.presentation.screen.welfare

import com.yy.myuko.shared.domain.auth.model.LoginState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 将登录态映射为（是否已登录，签到日历归属 key）。
 */
private class WelfareViewModel2InlinedMap(
    private val upstream: Flow<LoginState>,
) : Flow<Pair<Boolean, String>> {
    /**
     * Nothing runs until collected, and each collection collects upstream again.
     */
    override suspend fun collect(collector: FlowCollector<Pair<Boolean, String>>) {
        upstream.collect(WelfareViewModel2InlinedMapCollector(collector))
    }
}
