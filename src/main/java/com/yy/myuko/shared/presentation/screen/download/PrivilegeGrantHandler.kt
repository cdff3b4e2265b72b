/*
 * Refreshes the quota and then the exchange data in a single background coroutine.
 */
package com.yy.myuko.shared.presentation.screen.download

import arrow.core.Either
import kotlinx.coroutines.launch

// [DownloadSelectAction.PrivilegeGranted]:清 loading,后台重拉 quota(成功时写入 state),
// 随后重新加载兑换数据。
internal fun DownloadSelectViewModel.handlePrivilegeGranted(action: DownloadSelectAction.PrivilegeGranted) {
    updateState { copy(isAdLoading = false) }
    backgroundScope.launch {
        val quotaResult = getDownloadQuotaUseCase()
        // A Left result is dropped, so the old quota stays. LoadExchangeData is dispatched either
        // way, but only after the quota call returns.
        if (quotaResult.isRight()) {
            val quota = (quotaResult as Either.Right).value
            updateState { copy(quota = quota) }
        }
        // 重新拉取兑换数据
        dispatchAction(
            DownloadSelectAction.LoadExchangeData,
        )
    }
}
