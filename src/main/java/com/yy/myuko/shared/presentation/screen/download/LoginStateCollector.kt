package com.yy.myuko.shared.presentation.screen.download

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * loggedInFlow 的 FlowCollector 实现：
 * - 同步更新 isLoggedIn
 * - false→true 时刷新配额+缓存列表
 *
 * @param viewModel 当前所属的 [DownloadSelectViewModel] 实例。
 */
internal class LoginStateCollector(
    private val viewModel: DownloadSelectViewModel,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // Read before updating the state, otherwise the false-to-true login change could never be
        // detected.
        val wasLoggedIn = viewModel.state.value.isLoggedIn
        viewModel.updateState { copy(isLoggedIn = value) }
        // Refresh only on that change; repeated true values do nothing.
        if (value && !wasLoggedIn) {
            viewModel.backgroundScope.launch { viewModel.refreshQuotaAndCacheList(this) }
        }
    }
}
