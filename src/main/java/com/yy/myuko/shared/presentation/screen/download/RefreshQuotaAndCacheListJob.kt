/*
 * Calls the view model's refreshQuotaAndCacheList with the caller's coroutine scope and adds no
 * logic of its own.
 */
package com.yy.myuko.shared.presentation.screen.download

import kotlinx.coroutines.CoroutineScope

/**
 * 刷新配额与缓存列表的 Job。
 *
 * @param viewModel 当前所属的 [DownloadSelectViewModel] 实例。
 */
internal class RefreshQuotaAndCacheListJob(
    private val viewModel: DownloadSelectViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.refreshQuotaAndCacheList(scope)
    }
}
