/*
 * Merges concurrent ad SDK initialization requests into one run. The first caller to move phase
 * from Idle to InProgress runs the initializer. Other callers suspend until phase is Idle again
 * and then re-check the state. Phase is reset on every exit path, so a failed attempt can be
 * retried.
 */
package com.yy.myuko.shared.domain.ad

import co.touchlab.kermit.Logger
import co.touchlab.kermit.Severity
import com.yy.myuko.core.platform.logger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

/**
 * 广告 SDK 初始化的并发安全门闩。
 * [phase] 是门闩:并发调用只有一个会执行 [AdClientInitializer.init],其余等待其结束后重新判定。
 * 失败不标记就绪,允许下次重进重试。
 */
class AdSdkReadyGate(
    private val state: AdvertisingState,
    private val initializer: AdClientInitializer,
) {
    sealed interface Phase {
        data object Idle : Phase
        data object InProgress : Phase
    }

    private val phase = MutableStateFlow<Phase>(Phase.Idle)
    private val log = logger("AdSdkReadyGate")

    private suspend fun runInit(sdkId: String): Boolean {
        val ok = try {
            initializer.init(sdkId)
        } catch (e: CancellationException) {
            phase.value = Phase.Idle // 不永卡 InProgress;重新抛出让协程语义正确
            throw e
        } catch (e: Throwable) {
            log.w(e) { "广告 SDK init 异常,按失败处理(可重试)" }
            false
        }
        // Ready is marked before phase returns to Idle, so waiters that wake on Idle re-check the
        // state only after it is updated.
        if (ok) state.markSdkReady(sdkId)
        phase.value = Phase.Idle
        return ok
    }

    /** 若 appSdkId 已落地则立即返回 true;否则并发合流只跑一次 init,返回是否就绪。 */
    suspend operator fun invoke(sdkId: String): Boolean {
        // Fast path: if the state already holds an SDK id, the gate is skipped.
        if (state.appSdkId != null) return true
        while (true) {
            when (phase.value) {
                Phase.Idle -> {
                    // compareAndSet lets one caller win the race from Idle. A caller that loses
                    // loops again and then sees InProgress.
                    if (!phase.compareAndSet(Phase.Idle, Phase.InProgress)) continue
                    return runInit(sdkId)
                }
                Phase.InProgress -> {
                    // 等待进行中的 init 结束后重新判定
                    phase.first { it == Phase.Idle }
                    // If the awaited init failed, the loop repeats, and this caller may start its
                    // own attempt.
                    if (state.appSdkId != null) return true
                }
            }
        }
    }

    /** 平台能力查询透传。 */
    fun isSupported(): Boolean = initializer.isSupported()
}
