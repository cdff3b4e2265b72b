/*
 * Lets a suspending caller hand one ad config to the Compose layer and wait for its final outcome.
 * requestRender puts a request holding a deferred into a shared state flow and awaits it.
 * PendingRender observes that flow, renders the config and sends each ad event to handleEvent.
 * handleEvent folds the events through reduceAdEvent into a reward mark or a completed deferred.
 * There is only one request slot.
 */
package com.yy.myuko.shared.presentation.ad

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.yy.myuko.core.platform.logger
import com.yy.myuko.feature.ad.facade.AdEvent
import com.yy.myuko.shared.domain.ad.AdConfig
import com.yy.myuko.shared.domain.ad.SdkOutcome
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow

internal class SdkRenderBridge {

    /**
     * The single in-flight request, or null when none; written by requestRender and read by
     * PendingRender.
     */
    private val _pending = MutableStateFlow<PendingRenderRequest?>(null)

    /**
     * 屏幕级 Composable：收到请求后按 [content] 把广告渲染器用 onEvent 回调接回 bridge。
     *
     * @param content 渲染入口：给定配置，并用 onEvent Lambda 接 renderer 的 onEvent。
     */
    @Composable
    fun PendingRender(
        content: @Composable (AdConfig, (AdEvent) -> Unit) -> Unit,
    ) {
        // Renders nothing while no request is pending, and recomposes whenever the slot changes.
        val pending = _pending.collectAsState().value ?: return
        val config = pending.config
        // The callback captures this specific request, so events always update the request that
        // was rendered.
        content(config) { event -> handleEvent(pending, event) }
    }

    /** 渲染单条广告并挂起，直到业务语义终态返回为止。 */
    suspend fun requestRender(config: AdConfig): SdkOutcome {
        val deferred = CompletableDeferred<SdkOutcome>()
        _pending.value = PendingRenderRequest(config = config, deferred = deferred)
        try {
            return deferred.await()
        } finally {
            // Runs both on a normal result and on cancellation, which removes the renderer from
            // composition.
            _pending.value = null
        }
    }

    private fun handleEvent(pending: PendingRenderRequest, event: AdEvent) {
        // Drops events that arrive after settling, so the first terminal event decides the
        // outcome.
        if (pending.deferred.isCompleted) {
            adFacadeBridgeLogger.d { "ignore late facade event, event=${event.debugName()}" }
            return
        }
        // Example: RewardEarned with isRewarded true, then Closed, gives MarkRewarded and then
        // Settle(Completed); Closed alone gives UserClosed.
        when (val step = reduceAdEvent(event, pending.rewarded)) {
            RenderStep.MarkRewarded -> {
                pending.rewarded = true
                adFacadeBridgeLogger.d { "mark rewarded, event=${event.debugName()}" }
            }
            is RenderStep.Settle -> {
                adFacadeBridgeLogger.d { "settle facade render, event=${event.debugName()}, outcome=${step.outcome}" }
                pending.deferred.complete(step.outcome)
            }
            RenderStep.Ignore -> adFacadeBridgeLogger.d { "ignore intermediate facade event, event=${event.debugName()}" }
        }
    }

}

internal fun AdEvent.debugName(): String = this::class.simpleName ?: "AdEvent"

internal val adFacadeBridgeLogger = logger("Advertising.FacadeBridge")

// 把单次 SDK 广告渲染事件流收口为 RenderStep：
// - RewardEarned -> 只标记已获得奖励，等待 Closed 时再定终态
// - Closed -> 有奖励 Completed，否则 UserClosed
// - 加载/展示失败 -> LoadFailed / PlayFailed
// Loaded/Shown/Clicked/PlayStarted/PlayEnded/AutoLoad*/AutoRefresh* 显式列出并忽略。
internal fun reduceAdEvent(event: AdEvent, rewarded: Boolean): RenderStep =
    when (event) {
        is AdEvent.RewardEarned -> {
            // A reward event with isRewarded false leaves rewarded unchanged, so a later Closed
            // still settles as UserClosed.
            if (event.reward.isRewarded) RenderStep.MarkRewarded else RenderStep.Ignore
        }

        is AdEvent.Closed ->
            RenderStep.Settle(if (rewarded) SdkOutcome.Completed else SdkOutcome.UserClosed)

        is AdEvent.LoadFailed ->
            RenderStep.Settle(SdkOutcome.LoadFailed(event.error.description))

        is AdEvent.ShowFailed ->
            RenderStep.Settle(SdkOutcome.PlayFailed(event.error.description))

        is AdEvent.Loaded,
        is AdEvent.Shown,
        is AdEvent.Clicked,
        is AdEvent.PlayStarted,
        is AdEvent.PlayEnded,
        is AdEvent.AutoLoadSucceeded,
        is AdEvent.AutoLoadFailed,
        is AdEvent.AutoRefreshSucceeded,
        is AdEvent.AutoRefreshFailed -> RenderStep.Ignore
    }
