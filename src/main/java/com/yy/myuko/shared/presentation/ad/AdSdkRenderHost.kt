/*
 * Runs one rewarded-ad request as a composable. An effect keyed on the correlation id asks the
 * session use case for a result. Its playAd callback hands an ad config to a render bridge, whose
 * pending-render content creates a facade reward session, loads it, waits for readiness and
 * optional show clearance, then shows it. SDK events from the session are tracked, turned into the
 * container-shown, playback-started and loaded callbacks, and forwarded through the bridge's event
 * callback. Per-config flags kept in remembered state make each callback and the show call run at
 * most once per config.
 */
package com.yy.myuko.shared.presentation.ad

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope

import arrow.core.Either

import com.yy.myuko.feature.ad.facade.AdClient
import com.yy.myuko.feature.ad.facade.AdEvent
import com.yy.myuko.feature.ad.facade.AdResult
import com.yy.myuko.feature.ad.facade.AdSessionState
import com.yy.myuko.feature.ad.facade.AdValue
import com.yy.myuko.feature.ad.facade.FullscreenAdSession
import com.yy.myuko.feature.ad.facade.RewardAdRequest
import com.yy.myuko.shared.domain.ad.AdConfig
import com.yy.myuko.shared.domain.ad.AdError
import com.yy.myuko.shared.domain.ad.AdRequest
import com.yy.myuko.shared.domain.ad.AdSdkEventContext
import com.yy.myuko.shared.domain.ad.AdSuccess
import com.yy.myuko.shared.domain.ad.usecase.AdSessionUseCase
import com.yy.myuko.shared.domain.ad.usecase.ReportAdSdkEventUseCase
import com.yy.myuko.shared.domain.playback.usecase.withPlaybackDiagnosticSession

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * SDK 广告渲染宿主。
 *
 * 根据有效的 [AdRequest] 通过 [AdClient] 创建激励广告会话，
 * 渲染广告并接收事件回调。
 *
 * @param event 广告请求事件
 * @param useCase 广告会话用例，用于解析广告配置
 * @param adClient 统一广告门面接口
 * @param reportEventUseCase 用于上报广告 SDK 原始事件
 * @param onShowCommitted 展示命令交给 SDK 前回调
 * @param onAdContainerShown 广告容器首次展示时回调
 * @param onAdShown 广告真正开始播放时回调
 * @param onAdLoaded 广告可以展示时回调
 * @param showClearances 展示前置条件的放行信号
 * @param onComplete 广告展示完成后的回调（成功或失败）
 */
@Composable
internal fun AdSdkRenderHost(
    event: AdRequest,
    useCase: AdSessionUseCase,
    adClient: AdClient,
    reportEventUseCase: ReportAdSdkEventUseCase,
    onShowCommitted: () -> Unit,
    onAdContainerShown: () -> Unit,
    onAdShown: () -> Unit,
    onAdLoaded: () -> Unit,
    showClearances: StateFlow<Set<String>>,
    onComplete: (Either<AdError, AdSuccess>) -> Unit,
) {
    // Remembered per correlation id: a new request gets a fresh bridge, while recomposition with
    // the same id keeps the existing one.
    val bridge = remember(event.correlationId) { SdkRenderBridge() }
    val scope = rememberCoroutineScope()
    // Falls back to the current window orientation only when the request carries none; the effect
    // below captures whichever value is present when it first launches.
    val orientation = event.orientation ?: currentWindowAdOrientation()
    // Keyed on the correlation id, so recomposition with the same id does not rerun the use case,
    // while a new id cancels the running call and starts over.
    LaunchedEffect(event.correlationId) {
        // The use case runs inside the request's playback diagnostic session, and rendering starts
        // only when it invokes playAd, which passes the resolved config to the bridge.
        val either = withAdRequestPlaybackSession(event) {
            useCase.invoke(
                slot = event.slot,
                forceCheck = event.bypassStartupShortCircuit,
                orientation = orientation,
                extra = event.taskCode.orEmpty(),
                playAd = { renderConfig -> bridge.requestRender(renderConfig) },
            )
        }
        // Called with whatever the use case returns; if the effect is cancelled first, no
        // completion is delivered from here.
        onComplete(either)
    }

    bridge.PendingRender { config, onSdkEvent ->
        // ============== Facade Path ==============
        val eventTracker = remember(event.playbackDiagnosticSessionId, config) {
            AdEventTracker(
                reportEventUseCase = reportEventUseCase,
                scope = scope,
                context = AdSdkEventContext(
                    slotCode = config.slotCode,
                    signature = config.signature,
                    nonce = config.nonce,
                    playbackDiagnosticSessionId = event.playbackDiagnosticSessionId,
                ),
            )
        }
        // Set either by a session already in Ready state or by a Loaded event, and reset to false
        // for each new config.
        val onReadyToShow = remember(config) {
            val readyState = mutableStateOf(false)
            readyState
        }
        // Stops the show effect from calling show twice for the same config when it restarts.
        val hasShown = remember(config) {
            mutableStateOf(false)
        }
        // Creation happens once per config during composition; a failure is not retried until the
        // config changes.
        val sessionResult = remember(config) {
            adFacadeBridgeLogger.d {
                "facade reward create, correlationId=${event.correlationId}, placementId=${config.placementId}"
            }
            adClient.createReward(config.toRewardAdRequest())
        }
        val session = when (sessionResult) {
            is AdResult.Success -> sessionResult.value
            is AdResult.Failure -> null
        }

        // 会话创建失败时上报加载失败事件
        LaunchedEffect(sessionResult) {
            // A creation failure is reported as LoadFailed, in the same way as a rejected load
            // call, to both the tracker and the bridge.
            if (sessionResult is AdResult.Failure) {
                val failure = AdEvent.LoadFailed(
                    error = sessionResult.error,
                    placementId = config.placementId,
                )
                adFacadeBridgeLogger.d {
                    "facade reward create failed, correlationId=${event.correlationId}, " +
                        "error=${sessionResult.error.description}"
                }
                eventTracker.trackSdkEvent(failure)
                onSdkEvent(failure)
            }
        }

        if (session != null) {
            // 监听 Facade 事件流（SDK 原始广告事件）
            RewardSessionLifecycle(
                session = session,
                correlationId = event.correlationId,
                placementId = config.placementId,
                tracker = eventTracker,
                onAdContainerShown = onAdContainerShown,
                onAdShown = onAdShown,
                onLoaded = { onReadyToShow.value = true },
                onSdkEvent = onSdkEvent,
            )

            // 会话在组合出树或 session 变化时销毁。
            DisposableEffect(session) {
                // Runs when the session instance changes or this content leaves composition.
                onDispose {
                    // onDispose cannot suspend, so destroy() is launched undispatched on the host's
                    // composition scope and runs non-cancellably, even if that scope is being cancelled.
                    scope.launch(start = CoroutineStart.UNDISPATCHED) {
                        withContext(NonCancellable) {
                            session.destroy()
                        }
                    }
                }
            }
        }

        // 根据会话状态触发加载。
        LaunchedEffect(session) {
            val currentSession = session ?: return@LaunchedEffect
            // Reads the state once. In Loading, readiness relies on a later Loaded event from the
            // session flow, while Created, Closed and Failed trigger a fresh load.
            when (currentSession.state.value) {
                AdSessionState.Ready -> onReadyToShow.value = true

                AdSessionState.Loading -> Unit

                // A successful load does nothing here; the ready flag is set by the Loaded event
                // seen in RewardSessionLifecycle.
                AdSessionState.Created,
                AdSessionState.Closed,
                is AdSessionState.Failed,
                -> when (val result = currentSession.load()) {
                    is AdResult.Success -> Unit
                    is AdResult.Failure -> {
                        val failure = AdEvent.LoadFailed(
                            error = result.error,
                            placementId = config.placementId,
                        )
                        adFacadeBridgeLogger.d {
                            "facade reward load rejected, correlationId=${event.correlationId}, " +
                                "error=${result.error.description}"
                        }
                        eventTracker.trackSdkEvent(failure)
                        onSdkEvent(failure)
                    }
                }

                // Neither a load nor the ready flag is triggered for a session that is showing or
                // destroyed.
                AdSessionState.Showing,
                AdSessionState.Destroyed,
                -> Unit
            }
        }

        // Makes sure onAdLoaded fires once per config, even though the ready flag can be set from
        // two paths.
        val hasReportedLoaded = remember(config) {
            mutableStateOf(false)
        }
        // Keyed on the flag's value, so the effect reruns when readiness flips from false to true.
        LaunchedEffect(onReadyToShow.value) {
            if (onReadyToShow.value && !hasReportedLoaded.value) {
                hasReportedLoaded.value = true
                onAdLoaded()
            }
        }

        // 触发展示 — 加载完成后触发
        LaunchedEffect(session, onReadyToShow.value) {
            if (!onReadyToShow.value) return@LaunchedEffect
            if (hasShown.value) return@LaunchedEffect
            val currentSession = session ?: return@LaunchedEffect
            // Suspends until the clearance set contains this correlation id. For example, a set of
            // {"a"} with id "b" keeps it waiting, and a later set of {"a","b"} resumes it. The
            // StateFlow's current value is checked first.
            if (event.holdForShowTrigger) {
                // The lambda parameter receives the whole clearance set, not a single id.
                showClearances.first { correlationId ->
                    event.correlationId in correlationId
                }
            }
            // Marked before show is awaited, so a restart of this effect during showing cannot
            // issue a second show; onShowCommitted fires before the SDK call.
            hasShown.value = true
            adFacadeBridgeLogger.d { "show committed, correlationId=${event.correlationId}" }
            onShowCommitted()
            // A rejected show is reported as ShowFailed to both the tracker and the bridge.
            when (val result = currentSession.show()) {
                is AdResult.Success -> Unit
                is AdResult.Failure -> {
                    val failure = AdEvent.ShowFailed(
                        error = result.error,
                        placementId = config.placementId,
                    )
                    adFacadeBridgeLogger.d {
                        "facade reward show rejected, correlationId=${event.correlationId}, " +
                            "error=${result.error.description}"
                    }
                    eventTracker.trackSdkEvent(failure)
                    onSdkEvent(failure)
                }
            }
        }
    }
}

/**
 * Collects the session's event flow for as long as the session stays the same. Each event is
 * tracked, mapped to one-shot container-shown and playback-started callbacks, and forwarded to
 * onSdkEvent.
 */
@Composable
private fun RewardSessionLifecycle(
    session: FullscreenAdSession,
    correlationId: String,
    placementId: String,
    tracker: AdEventTracker,
    onAdContainerShown: () -> Unit,
    onAdShown: () -> Unit,
    onLoaded: () -> Unit,
    onSdkEvent: (AdEvent) -> Unit,
) {
    // All three flags are remembered per session, so a new session starts with every notification
    // pending again.
    val adContainerShownNotified = remember(session) { mutableStateOf(false) }
    val adShownNotified = remember(session) { mutableStateOf(false) }
    val terminalEventObserved = remember(session) { mutableStateOf(false) }
    LaunchedEffect(session) {
        session.events.collect { event ->
            if (terminalEventObserved.value) return@collect
            if (event is AdEvent.Closed || event is AdEvent.LoadFailed || event is AdEvent.ShowFailed) {
                terminalEventObserved.value = true
            }
            tracker.trackSdkEvent(event)
            // Either Shown or PlayStarted can trigger this first. For the sequence Shown then
            // PlayStarted, onAdContainerShown fires at Shown and onAdShown fires at PlayStarted.
            if (isAdContainerShown(event) && !adContainerShownNotified.value) {
                adContainerShownNotified.value = true
                onAdContainerShown()
            }
            if (event is AdEvent.Loaded) {
                onLoaded()
                adFacadeBridgeLogger.d { "ad loaded, correlationId=$correlationId, placementId=${event.placementId}" }
            } else if (event is AdEvent.PlayStarted && isAdPlaybackStarted(event)) {
                if (!adShownNotified.value) {
                    adShownNotified.value = true
                    adFacadeBridgeLogger.d {
                        "ad playback started, correlationId=$correlationId, " +
                            "event=${event.debugName()}"
                    }
                    onAdShown()
                }
            }
            adFacadeBridgeLogger.d { "facade reward event, correlationId=$correlationId, placementId=$placementId, event=${event.debugName()}" }
            // Every event that is not dropped reaches the bridge, including Loaded and the
            // terminal event.
            onSdkEvent(event)
        }
    }
}

/**
 * Treats both Shown and PlayStarted as the container being visible.
 */
fun isAdContainerShown(event: AdEvent): Boolean =
    event is AdEvent.Shown || event is AdEvent.PlayStarted

fun isAdPlaybackStarted(event: AdEvent): Boolean =
    event is AdEvent.PlayStarted

/**
 * Maps the config to a facade reward request, passing slot, signature, nonce and device id as
 * string options under fixed keys.
 */
fun AdConfig.toRewardAdRequest(): RewardAdRequest = RewardAdRequest(
    placementId = placementId,
    userId = userId,
    options = mapOf(
        "slot" to AdValue.String(slotCode),
        "sig" to AdValue.String(signature),
        "nonce" to AdValue.String(nonce),
        "did" to AdValue.String(deviceId),
    ),
)

/**
 * Runs the block inside the playback diagnostic session identified by the request's session id and
 * returns its result.
 */
internal suspend fun <T> withAdRequestPlaybackSession(
    request: AdRequest,
    block: suspend () -> T,
): T = withPlaybackDiagnosticSession(
    sessionId = request.playbackDiagnosticSessionId,
    block = block,
)
