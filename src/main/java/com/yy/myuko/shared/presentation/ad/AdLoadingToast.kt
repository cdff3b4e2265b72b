/*
 * Shows a loading toast while an ad request runs. A watcher coroutine runs beside the request
 * block in one coroutineScope and waits for a container-shown id equal to the request's
 * correlation id. The toast closes on that event or when the block ends, whichever comes first,
 * through a shared flag.
 */
package com.yy.myuko.shared.presentation.ad

import arrow.core.Either
import com.yy.myuko.core.ui.foundation.widgets.toast.GlobalToaster
import com.yy.myuko.core.ui.foundation.widgets.toast.Toaster
import com.yy.myuko.core.ui.foundation.widgets.toast.loading
import com.yy.myuko.shared.domain.ad.AdError
import com.yy.myuko.shared.domain.ad.AdRequest
import com.yy.myuko.shared.domain.ad.AdSuccess
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

// 在加载广告期间挂出「加载中」toast。
// 由 [withAdLoadingToast] 在容器弹出事件命中本次请求时 dismiss，或在加载块结束时兜底 dismiss（只关闭一次）。

// 便捷入口：用全局 GlobalToaster 包裹一次广告请求，在 [RewardedAdOverlay] 的广告容器弹出或请求结束时关闭 toast。
suspend fun RewardedAdOverlay.requestWithLoadingToast(
    request: AdRequest,
    loadingText: String = "广告加载中",
): Either<AdError, AdSuccess> = withAdLoadingToast(GlobalToaster, adContainerShownEvents, request.correlationId, loadingText) {
    request(request)
}

// 在执行 [block] 期间挂出加载 toast，并在「容器已弹出」事件命中本次请求 [correlationId]、
// 或 [block] 结束（无论成功 / 失败 / 被取消）时兜底关闭。
suspend fun <T> withAdLoadingToast(
    toaster: Toaster,
    containerShownEvents: Flow<String>,
    correlationId: String,
    message: String,
    block: suspend () -> T,
): T {
    toaster.loading(message)
    // This flag is shared by the watcher and the outer finally, so the toast is dismissed at most
    // once. If the event fires and the block then returns, the second call does nothing.
    var dismissed = false
    fun dismissOnce() {
        if (!dismissed) {
            dismissed = true
            toaster.dismiss()
        }
    }
    try {
        return coroutineScope {
            val watcher = launch {
                // Suspends until a matching id arrives and skips ids that belong to other
                // requests.
                containerShownEvents.first { it == correlationId }
                dismissOnce()
            }
            try {
                block()
            } finally {
                // Without this cancel, coroutineScope would keep waiting on the watcher after the
                // block ends.
                watcher.cancel()
            }
        }
    } finally {
        // Runs after the block succeeds, throws or is cancelled.
        dismissOnce()
    }
}
