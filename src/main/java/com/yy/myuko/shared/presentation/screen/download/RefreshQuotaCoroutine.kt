/*
 * Fetches the download quota and stores it in the view model's state. The update is applied only
 * if the generation captured when this runner was built still equals quotaRefreshGeneration, so a
 * newer refresh always wins. A failed fetch leaves state untouched.
 */
package com.yy.myuko.shared.presentation.screen.download

import arrow.core.Either
import com.yy.myuko.shared.domain.download.model.DownloadQuota
import kotlinx.coroutines.CoroutineScope

internal class RefreshQuotaCoroutine(private val viewModel: DownloadSelectViewModel, private val generation: Long) {
    suspend operator fun invoke(scope: CoroutineScope) {
        when (val result = viewModel.getDownloadQuotaUseCase()) {
            is Either.Right -> {
                // 若期间已发起新的刷新，丢弃本次过期响应。
                if (generation == viewModel.quotaRefreshGeneration) {
                    viewModel.updateState { applyQuota(result.value)(this) }
                }
            }
            is Either.Left -> {}
        }
    }

    /** 剩余额度 quota 更新合并器 */
    companion object {
        /**
         * Built as a state transform so updateState can apply it, and it changes quota only.
         */
        fun applyQuota(quota: DownloadQuota): DownloadSelectState.() -> DownloadSelectState = { copy(quota = quota) }
    }
}
