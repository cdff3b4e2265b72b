/*
 * Turns UI-level ad events into backend SDK event reports and sends each one on the supplied
 * coroutine scope, so callers never wait for it. trackSdkEvent is the only entry point: it picks a
 * backend event type for each AdEvent subtype and passes it to report, which builds an AdSdkEvent
 * and sends it with the shared context. Two mutable fields carry state between calls.
 * impressionReported lets only one Impression go out across Shown and PlayStarted. playStartMs,
 * set on PlayStarted, is the base for the durations sent with Complete and Close. Nothing in the
 * class resets either field.
 */
package com.yy.myuko.shared.presentation.ad

import com.yy.myuko.feature.ad.facade.AdError
import com.yy.myuko.feature.ad.facade.AdEvent
import com.yy.myuko.shared.domain.ad.AdEventType
import com.yy.myuko.shared.domain.ad.AdSdkErrorDiagnostic
import com.yy.myuko.shared.domain.ad.AdSdkErrorPhase
import com.yy.myuko.shared.domain.ad.AdSdkEvent
import com.yy.myuko.shared.domain.ad.AdSdkEventContext
import com.yy.myuko.shared.domain.ad.usecase.ReportAdSdkEventUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.time.Clock

/**
 * 广告 SDK 事件上报追踪器。
 *
 * 将 UI 层的 `AdEvent` 业务带拆解为后端上报事件：
 * - `Shown`       → 曝光 Impression（去重）
 * - `PlayStarted` → 播放开始 Start + Impression
 * - `PlayEnded`   → 播放完成 Complete（带 play_duration_ms）
 * - `LoadFailed`  → 加载失败 Error（phase = load）
 * - `ShowFailed`  → 展示失败 Error（phase = play）
 * - `Clicked`     → 点击 Click
 * - `RewardEarned`→ 奖励校验 RewardVerify
 * - `Closed`      → 关闭 Close（带 play_duration_ms）
 *
 * 所有上报以 fire-and-forget 方式后台执行，不阻塞 UI 交互。
 */
class AdEventTracker(
    private val reportEventUseCase: ReportAdSdkEventUseCase,
    private val scope: CoroutineScope,
    private val context: AdSdkEventContext,
    private val nowMs: () -> Long = { Clock.System.now().toEpochMilliseconds() },
) {
    // 曝光去重标记，避免同一次广告展示重复上报 Impression
    private var impressionReported = false

    // 播放开始时间，用于计算 play_duration_ms
    private var playStartMs: Long = 0

    /**
     * 计算从播放开始到当前的毫秒数。
     * 未记录时返回 0。
     */
    private fun playDurationMs(): Int =
        if (playStartMs > 0) {
            (nowMs() - playStartMs).coerceIn(0, Int.MAX_VALUE.toLong()).toInt()
        } else {
            // This branch runs when no PlayStarted has set playStartMs. In the other branch, start
            // 1000 and now 4500 give 3500; a clock that moved backwards is clamped to 0, and very
            // long gaps are capped at Int.MAX_VALUE.
            0
        }

    /** 后台 fire-and-forget 上报一个事件 */
    private fun report(
        eventType: AdEventType,
        playDurationMs: Int = 0,
        errorDiagnostic: AdSdkErrorDiagnostic? = null,
    ) {
        // Each report becomes its own coroutine, so trackSdkEvent returns at once, before anything
        // is sent.
        scope.launch {
            // Duration and diagnostic are parameters captured when report is called, so later
            // changes to playStartMs do not alter an event already launched.
            reportEventUseCase(
                context = context,
                event =
                    AdSdkEvent(
                        type = eventType,
                        durationMs = playDurationMs,
                        errorDiagnostic = errorDiagnostic,
                    ),
            )
        }
    }

    /** 上报曝光 Impression（去重） */
    private fun reportImpression() {
        if (impressionReported) return
        // The flag is set before the report is launched, so whichever of Shown or PlayStarted
        // comes second skips the Impression.
        impressionReported = true
        report(AdEventType.Impression)
    }

    /** 将 [AdError] 转换为后端上报所需的 [AdSdkErrorDiagnostic]。 */
    private fun AdError.toDiagnostic(
        phase: AdSdkErrorPhase,
        fallbackPlacementId: String?,
    ): AdSdkErrorDiagnostic =
        AdSdkErrorDiagnostic(
            phase = phase,
            name = this::class.simpleName ?: "AdError",
            code =
                when (this) {
                    is AdError.Initialization -> code?.toIntOrNull() ?: 0
                    is AdError.Load -> code?.toIntOrNull() ?: 0
                    is AdError.Show -> code?.toIntOrNull() ?: 0
                    is AdError.Backend -> code?.toIntOrNull() ?: 0
                    else -> 0
                },
            message = description,
            placementId = fallbackPlacementId ?: context.slotCode,
            rawAdnMessages =
                when (this) {
                    is AdError.Load -> adnMessages
                    is AdError.Show -> adnMessages
                    else -> ""
                },
        )

    /**
     * 将 [AdEvent] 映射为后端上报事件。
     *
     * 由追踪器内部根据事件类型决定是否上报及去重逻辑。
     */
    fun trackSdkEvent(event: AdEvent) {
        when (event) {
            // 加载失败：SDK 层面的加载错误
            is AdEvent.LoadFailed -> {
                // The phase is Load. The event's placementId is used when present, otherwise
                // context.slotCode, and a non-numeric SDK code is sent as 0.
                report(
                    eventType = AdEventType.Error,
                    errorDiagnostic = event.error.toDiagnostic(AdSdkErrorPhase.Load, event.placementId),
                )
            }

            // 加载成功：对应后端 Load 事件
            is AdEvent.Loaded -> {
                report(AdEventType.Load)
            }

            // 广告内容已展示：曝光（去重，与 PlayStarted 共用标记）
            is AdEvent.Shown -> {
                reportImpression()
            }

            // 播放开始：记录起始时间 + 上报播放开始 + 曝光（去重）
            is AdEvent.PlayStarted -> {
                // The start time is stored first, so a PlayEnded or Closed that follows measures
                // from this moment; a repeated PlayStarted restarts the timer.
                playStartMs = nowMs()
                // The Impression is issued before Start, but only if Shown has not already
                // reported it.
                reportImpression()
                report(AdEventType.Start)
            }

            // 播放完成：上报播放完成含时长
            is AdEvent.PlayEnded -> {
                // The duration is measured when this event arrives; it is 0 if PlayStarted never
                // came.
                report(eventType = AdEventType.Complete, playDurationMs = playDurationMs())
            }

            // 展示失败：SDK 层面的展示错误
            is AdEvent.ShowFailed -> {
                // This matches the LoadFailed branch except that the phase is Play.
                report(
                    eventType = AdEventType.Error,
                    errorDiagnostic = event.error.toDiagnostic(AdSdkErrorPhase.Play, event.placementId),
                )
            }

            // 用户点击：上报点击事件
            is AdEvent.Clicked -> {
                report(AdEventType.Click)
            }

            // 奖励校验通过：上报奖励校验事件
            is AdEvent.RewardEarned -> {
                report(AdEventType.RewardVerify)
            }

            // 广告关闭：上报关闭事件含时长
            is AdEvent.Closed -> {
                // This uses the same start time as Complete, so a Close after it normally reports
                // an equal or longer duration.
                report(eventType = AdEventType.Close, playDurationMs = playDurationMs())
            }

            // 以下 SDK 事件不上报后端
            is AdEvent.AutoLoadSucceeded -> Unit
            is AdEvent.AutoLoadFailed -> Unit
            is AdEvent.AutoRefreshSucceeded -> Unit
            is AdEvent.AutoRefreshFailed -> Unit
        }
    }
}
