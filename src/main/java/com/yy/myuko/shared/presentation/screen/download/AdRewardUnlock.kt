/*
 * Runs the download-unlock ad task and turns each outcome into state updates, background reloads
 * and one-shot messages for the download selection screen. Outcomes are handled inside collect, so
 * this suspend function returns only when the runner's flow completes, and outcomes are handled in
 * the order they are emitted.
 */
package com.yy.myuko.shared.presentation.screen.download

import com.yy.myuko.shared.domain.welfare.model.AdTaskCode
import com.yy.myuko.shared.presentation.ad.AdTaskOutcome

/**
 * 看激励广告解锁下载:经 [com.yy.myuko.shared.presentation.ad.AdTaskRewardRunner] 执行广告任务,按结果处理:
 * - [AdTaskOutcome.Granted]:清 loading + 重拉 quota / cache-list + 成功提示
 * - [AdTaskOutcome.Pending]:清 loading + 「权益发放中」提示
 * - [AdTaskOutcome.TimedOut]:**非错误**,重拉 quota / cache-list + 「权益将自动到账」提示
 * - [AdTaskOutcome.Failed]:提示失败信息
 * - [AdTaskOutcome.GuestWatched]:游客看完无权益发放,仅记警告日志
 */
internal suspend fun unlockDownloadWithAd(viewModel: DownloadSelectViewModel) {
    // The task is identified by the UnlockDownload code, and every emitted outcome goes through
    // the exhaustive when below.
    viewModel.adTaskRewardRunner
        .run(
            AdTaskCode.UnlockDownload.code,
        ).collect { outcome ->
            when (outcome) {
                is AdTaskOutcome.Granted -> {
                    // Loading is cleared first, and the reload is handed backgroundScope rather
                    // than being awaited here.
                    viewModel.updateState { copy(isAdLoading = false) }
                    // 权益已发放 → 立刻重拉 quota + cache-list
                    viewModel.refreshQuotaAndCacheList(viewModel.backgroundScope)
                    // The outcome's own message is shown when present; the fixed text is used only
                    // when it is null.
                    viewModel.poseEffect(
                        DownloadSelectEffect.ShowMessage(
                            outcome.message ?: "下载特权已到账",
                        ),
                    )
                }

                is AdTaskOutcome.Pending -> {
                    viewModel.updateState { copy(isAdLoading = false) }
                    viewModel.poseEffect(
                        DownloadSelectEffect.ShowMessage(outcome.message ?: "权益发放中,请稍候"),
                    )
                }

                is AdTaskOutcome.TimedOut -> {
                    // 非错误:重拉 quota + cache-list,并提示稍后到账
                    viewModel.refreshQuotaAndCacheList(viewModel.backgroundScope)
                    // Unlike Granted and Pending, this branch leaves isAdLoading unchanged.
                    viewModel.poseEffect(
                        DownloadSelectEffect.ShowMessage(
                            outcome.message ?: "权益将自动到账,请稍后查看",
                        ),
                    )
                }

                is AdTaskOutcome.Failed -> {
                    // There is no fallback text here, and no state is touched.
                    viewModel.poseEffect(DownloadSelectEffect.ShowMessage(outcome.message))
                }

                // 游客看完广告不发放权益,仅记录警告
                AdTaskOutcome.GuestWatched -> {
                    // This only writes a log line, with no state change, reload or user message.
                    viewModel.log.w { "下载解锁广告游客看完,无权益发放" }
                }
            }
        }
}
