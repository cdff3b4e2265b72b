/*
 * Persists danmaku setting changes in the background and triggers remote config syncs. Each change
 * is queued in an unbounded channel, and `start()` launches a single consumer that saves the
 * changes one at a time in arrival order. Changes queued before `start()` wait in the channel
 * until the consumer runs. `start()`, `onAccountSessionChanged` and `refreshFromServer` each
 * launch their own sync in `scope`, so syncs are not ordered against pending saves.
 */
package com.yy.myuko.shared.presentation.screen.episode.danmaku

import com.yy.myuko.core.platform.logger
import com.yy.myuko.shared.domain.danmaku.error.DanmakuError
import com.yy.myuko.shared.domain.danmaku.model.DanmakuConfigMutation
import com.yy.myuko.shared.domain.danmaku.usecase.SyncDanmakuConfigUseCase
import com.yy.myuko.shared.domain.danmaku.usecase.UpdateDanmakuConfigUseCase
import kotlinx.atomicfu.atomic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 观影页弹幕「局部设置」持久化协调器 — 「生效后异步持久化」模型。
 *
 * 职责:
 * 1. 账号会话变化时触发一次 [syncDanmakuConfigUseCase] 拉取和合并远端配置。
 * 2. 局部 UI 调整弹幕参数后, 本对象仅**异步**落库 ([updateDanmakuConfigUseCase]),
 *    失败时通过 [onSaveError] 告警。
 *
 * 设计要点:
 * - 持久化通过 Channel 串行化。
 * - 本地配置只通过 [updateDanmakuConfigUseCase] 持久化; 远端拉取/合并由 [syncDanmakuConfigUseCase] 完成。
 * - 任务运行在 [scope] 中。
 */
class DanmakuLocalSettingsCoordinator(
    private val updateDanmakuConfigUseCase: UpdateDanmakuConfigUseCase,
    private val scope: CoroutineScope,
    private val syncDanmakuConfigUseCase: SyncDanmakuConfigUseCase,
    private val onSaveError: (DanmakuError) -> Unit,
) {
    private val logger = logger("DanmakuLocalSettingsCoordinator")
    /**
     * With UNLIMITED capacity, `trySend` does not fail for lack of space. It fails only once the
     * channel is closed, and this class never closes it.
     */
    private val saveRequests = Channel<DanmakuConfigMutation>(Channel.UNLIMITED)
    /**
     * Ensures only one consumer ever drains the channel, because a second consumer would break the
     * FIFO order of saves.
     */
    private val started = atomic(false)

    /** 账号会话变化时拉取一次远端配置并做合并。 */
    fun onAccountSessionChanged() {
        scope.launch {
            syncDanmakuConfigUseCase()
        }
    }

    /**
     * UI 调整弹幕参数后调用。仅负责将 [mutation] 排入后台串行持久化队列，
     * 后续局部变更保持 FIFO。
     */
    fun onUserSettingsChanged(mutation: DanmakuConfigMutation) {
        saveRequests.trySend(mutation)
    }

    /** 拉取远端配置并合并。 */
    fun refreshFromServer() {
        scope.launch {
            syncDanmakuConfigUseCase()
        }
    }

    /** 启动协调器: 串行消费保存队列, 并异步拉取一次远端。幂等: 二次调用 no-op。 */
    fun start() {
        // The compare-and-set lets exactly one caller through, even when `start()` is called
        // concurrently from several threads.
        if (!started.compareAndSet(expect = false, update = true)) return
        scope.launch {
            for (mutation in saveRequests) {
                // Once a mutation has been taken from the queue, its save finishes even if `scope`
                // is cancelled. The loop still stops at the next receive.
                withContext(NonCancellable) {
                    updateDanmakuConfigUseCase(mutation)
                        .onLeft { error ->
                            logger.w { "本地保存弹幕配置失败, UI 已生效但未落盘, 重进页面将回退持久化值: $error" }
                            // A failure is reported once per mutation, and the loop carries on
                            // with the next queued mutation.
                            onSaveError(error)
                        }
                }
            }
        }
        // This sync runs alongside the save loop, not after the queued saves.
        scope.launch {
            syncDanmakuConfigUseCase()
        }
    }
}
