/*
 * Runs the cast screen as a FlowRedux state machine. A search action bumps searchSessionId and
 * sets isSearching, which starts collecting merged discovery signals: devices are appended as they
 * arrive, and if the search window ends with none found, searching stops. Selecting a device casts
 * the media, resolved once at construction, through the session. When a local cast fails and an
 * online version is allowed, the handler stores a prompt instead of a toast, and the user can
 * confirm it (recast with online media) or dismiss it. Callers apply initialize to set the
 * starting state and spec to install the handlers.
 */
package com.yy.myuko.shared.presentation.screen.cast

import android.content.Context
import arrow.core.Either
import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.freeletics.flowredux2.ExecutionPolicy
import com.freeletics.flowredux2.FlowReduxBuilder
import com.freeletics.flowredux2.FlowReduxStateMachineFactory
import com.freeletics.flowredux2.initializeWith
import com.yy.myuko.core.platform.logger
import com.yy.myuko.core.ui.foundation.widgets.toast.Toaster
import com.yy.myuko.core.ui.foundation.widgets.toast.failed
import com.yy.myuko.feature.cast.ssdp.DeviceInfo
import com.yy.myuko.feature.cast.ssdp.discoverDevices
import com.yy.myuko.shared.domain.cast.CastMedia
import com.yy.myuko.shared.domain.cast.CastPlaybackSession
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

/**
 * 投屏状态机的规格与初始化。
 *
 * @property sessionId 会话 ID；用于在 session 中查找已 prepared 的 CastMedia
 * @property fallbackMedia 媒体兜底；查找 prepared media 失败时退化为此媒体发起投屏
 * @property session 执行投屏的会话
 * @property discover 设备发现源；默认使用 SSDP 设备发现
 * @property notify 用户可见的提示通道；默认以失败样式 Toast 展示
 * @property initialState 状态机的初始状态
 * @property searchWindowMillis 设备扫描的时间窗口（毫秒）；窗口结束且无设备时退出搜索态。默认 12 秒。
 */
class CastStateMachineSpec(
    private val context: Context?,
    /** 会话 ID，用于在 session 中查找已 prepared 的 CastMedia */
    sessionId: String,
    private val fallbackMedia: CastMedia,
    private val session: CastPlaybackSession,
    private val discover: (Context?) -> Flow<DeviceInfo> = { discoverDevices(context = it) },
    private val notify: (String) -> Unit = { Toaster.failed(it) },
    private val initialState: CastState = CastState(),
    private val searchWindowMillis: Long = 12_000L,
) {
    // Resolved only once, so if sessionId has no prepared media in the session, every cast from
    // this machine starts from fallbackMedia.
    private val media: CastMedia = session.preparedMedia(sessionId) ?: fallbackMedia

    // 以构造时传入的 initialState 初始化状态机。
    val initialize: FlowReduxStateMachineFactory<CastState, CastAction>.() -> Unit = {
        initializeWith { initialState }
    }

    // 状态机规格：所有动作在任意 CastState 下处理。
    val spec: FlowReduxBuilder<CastState, CastAction>.() -> Unit = {
        inState<CastState> {
            // 仅在搜索中时收集发现信号；搜索会话标识变化时重新开始收集。
            condition({ it.isSearching }) {
                // SearchDevice always increments searchSessionId, so searching again while already
                // searching (say id 3 becomes 4) cancels the id-3 collection and starts a fresh
                // discovery flow with a fresh window timer.
                untilIdentityChanges({ it.searchSessionId }) {
                    // Signals are handled in the order they are emitted. If a device was already
                    // found when the window elapses, isSearching stays true and discovery keeps
                    // being collected until another action changes the state.
                    collectWhileInState(
                        { discoverySignals() },
                        // 顺序执行
                        ExecutionPolicy.Ordered,
                    ) { signal ->
                        when (signal) {
                            is DiscoverySignal.Found -> mutate {
                                appendDevice(signal.device)
                            }
                            // 搜索时间窗耗尽：窗口结束时仍未搜到设备则退出搜索态。
                            DiscoverySignal.WindowElapsed ->
                                if (snapshot.devices.isEmpty()) mutate { copy(isSearching = false) } else noChange()
                        }
                    }
                }
            }

            // 搜索动作：清空设备列表并进入搜索态，搜索会话标识自增以重新开始设备扫描。
            on<CastAction.SearchDevice>(ExecutionPolicy.CancelPrevious) {
                // Clearing devices here keeps results from an earlier search out of the new list;
                // the new searchSessionId is what restarts collection above.
                mutate {
                    copy(
                        devices = emptyList(),
                        isSearching = true,
                        searchSessionId = searchSessionId + 1L,
                    )
                }
            }

            // 选设备动作：以当前媒体投屏到所选设备。
            on<CastAction.SelectDevice>(ExecutionPolicy.CancelPrevious) { action ->
                castToDevice(action.device, media, showToastOnFailure = false)
            }

            on<CastAction.DismissOnlineFallback>(ExecutionPolicy.CancelPrevious) {
                mutate { copy(onlineFallbackPrompt = null) }
            }

            // 确认改用在线内容：以在线媒体重新投屏到提示中的设备。
            on<CastAction.ConfirmOnlineFallback>(ExecutionPolicy.CancelPrevious) {
                // The prompt carries the device whose local cast failed, so the retry targets that
                // same device.
                val prompt = snapshot.onlineFallbackPrompt
                val onlineMedia = media.onlineFallbackMediaOrNull()
                // Without a prompt or an online media there is nothing to retry, so the prompt is
                // only cleared.
                if (prompt == null || onlineMedia == null) {
                    mutate { copy(onlineFallbackPrompt = null) }
                } else {
                    // Passing true means a failed online retry clears the prompt instead of
                    // leaving it on screen.
                    castToDevice(prompt.device, onlineMedia, showToastOnFailure = true)
                }
            }
        }
    }

    private val log = logger("CastStateMachine")

    /**
     * 合并设备发现结果与在 [searchWindowMillis] 后发出的时间窗结束信号。
     */
    private fun discoverySignals(): Flow<DiscoverySignal> =
        merge<DiscoverySignal>(
            discover(context).map { DiscoverySignal.Found(it) },
            flow {
                // Runs alongside discovery inside merge and emits exactly once, after 12000 ms by
                // default.
                delay(searchWindowMillis)
                emit(DiscoverySignal.WindowElapsed)
            },
        )

    /**
     * 投屏到指定设备。设备未暴露 AVTransport 服务或投屏失败时通过 notify 提示；
     * 本地媒体投屏失败且可改用在线内容时写入在线降级提示。
     * showToastOnFailure 为 true 时，失败会清除在线降级提示，否则状态不变。
     */
    private suspend fun ChangeableState<CastState>.castToDevice(
        info: CastDeviceInfo,
        media: CastMedia,
        showToastOnFailure: Boolean,
    ): ChangedState<CastState> {
        // A device without an AVTransport endpoint is rejected before session.castTo is called, so
        // the session never sees it.
        if (info.deviceInfo.endpoints.avTransport == null) {
            log.w { "设备未暴露 AVTransport 服务: name=${info.name}" }
            notify("该设备不支持投屏")
            // The confirm path clears the stale prompt; the select path leaves the state
            // untouched.
            return if (showToastOnFailure) {
                mutate { copy(onlineFallbackPrompt = null) }
            } else {
                noChange()
            }
        }
        log.i { "选择投屏设备: name=${info.name}, location=${info.uuid}, source=${if (media.isLocal) "local" else "remote"}, headerCount=${media.headers.size}, title=${media.title}" }
        // The media parameter shadows the field here, so the confirm path casts the online media,
        // not the resolved one.
        return when (val result = session.castTo(info.deviceInfo, media)) {
            is Either.Right -> {
                log.i { "投屏成功: name=${info.name}, location=${info.uuid}" }
                // Only a successful cast updates currentId. A failure keeps the previous
                // selection.
                mutate { copy(currentId = info.uuid, onlineFallbackPrompt = null) }
            }
            is Either.Left -> {
                val error = result.value
                log.w { "投屏失败: name=${info.name}, error=$error" }
                val onlineMedia = media.onlineFallbackMediaOrNull()
                // The prompt is offered only when all three hold: the media is local, an online
                // version exists, and the error allows it. In that case notify is skipped and the
                // prompt text replaces the toast.
                if (media.isLocal && onlineMedia != null && canOfferOnlineFallback(error)) {
                    mutate {
                        copy(
                            onlineFallbackPrompt = CastOnlineFallbackPrompt(
                                info,
                                "${error.toUserMessage(true)}，是否改用在线内容？改用后会消耗网络流量。",
                            ),
                        )
                    }
                } else {
                    // Passing media.isLocal lets toUserMessage word the error for local or remote
                    // media.
                    notify(error.toUserMessage(media.isLocal))
                    if (showToastOnFailure) {
                        mutate { copy(onlineFallbackPrompt = null) }
                    } else {
                        noChange()
                    }
                }
            }
        }
    }
}
