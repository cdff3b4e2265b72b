package com.yy.myuko.shared.domain.ad.usecase

import arrow.core.getOrElse
import com.yy.myuko.core.platform.logger
import com.yy.myuko.shared.domain.ad.AdClientInitializer
import com.yy.myuko.shared.domain.ad.AdRepository
import com.yy.myuko.shared.domain.ad.AdSlotConfig
import com.yy.myuko.shared.domain.ad.AdvertisingState

/**
 * 应用启动期广告 SDK 初始化的 UseCase。
 *
 * 流程：
 * 1. 调 [com.yy.myuko.shared.domain.ad.AdClientInitializer.isSupported]，false → 标 Unsupported state + 跳过本 UseCase
 * 2. 调 [AdRepository.getSlots]，拿到 [AdSlotConfig] 快照 + 第一个非空 appSdkId
 * 3. 用 appSdkId 调 [AdClientInitializer.init] native 真做 SDK 初始化
 * 4. 把快照存进 [AdvertisingState]
 * 5. 通知 [AdPreloadCoordinator] 对已配置广告位发起预加载；只执行一次，不重试
 *
 * 失败兜底：
 * - getSlots 失败 / 返回空 list / 全部 slot 缺 appSdkId → 标 Unavailable state + 跳过，不调 native init
 * - native init 失败（[AdClientInitializer.init] 返回 false）→ 标 Unavailable state + 跳过本次初始化
 * - UseCase 本身不吞异常
 *
 * 不在此 UseCase 直接初始化 native SDK——native init 通过 [AdClientInitializer] port 反向通信。
 */
class InitAdvertisingUseCase(
    private val repo: AdRepository,
    private val state: AdvertisingState,
    private val initializer: AdClientInitializer,
    private val preloadCoordinator: AdPreloadCoordinator,
) {
    private val log = logger("InitAdvertisingUseCase")

    suspend operator fun invoke() {
        // Unsupported is kept apart from Unavailable, and this path never calls getSlots.
        if (!initializer.isSupported()) {
            log.i { "平台未接入广告 SDK,标记 Unsupported,跳过广告初始化" }
            state.markAdsUnsupported()
            return
        }
        val raw = repo.getSlots(null).getOrElse { e ->
            log.w { "getSlots failed,跳过广告初始化: $e" }
            state.markAdsUnavailable()
            // getOrElse is inline, so this return exits invoke itself after the state is marked.
            return
        }
        if (raw.isEmpty()) {
            log.w { "getSlots 返回空,跳过广告初始化" }
            state.markAdsUnavailable()
            return
        }
        log.d { "getSlots 返回 ${raw.size} 个槽位: ${raw.joinToString(" | ") { describeSlot(it) }}" }

        // Takes the first non-empty appSdkId in slot order and uses it for the whole SDK. For
        // example, ids "", "a1", "b2" give "a1", and later ids are ignored.
        val appSdkId = raw.firstNotNullOfOrNull { it.appSdkId.takeIf(String::isNotEmpty) }
        if (appSdkId.isNullOrEmpty()) {
            log.w { "所有 slot 的 appSdkId 都缺失,跳过广告初始化" }
            state.markAdsUnavailable()
            return
        }

        // setBootstrapResult 前先真做 native SDK 初始化
        if (!initializer.init(appSdkId)) {
            log.i { "平台未接入广告 SDK,跳过 setBootstrapResult,所有广告位将 short-circuit" }
            state.markAdsUnavailable()
            return
        }

        state.setBootstrapResult(raw, appSdkId)
        // This is reached only after native init succeeded and the snapshot is stored. It runs
        // once per invoke, with no retry.
        preloadCoordinator.onConfigObserved(raw)

        log.d { "广告 SDK 初始化完成: appSdkId=$appSdkId, slots=${raw.size}" }
    }

    private companion object {
        fun describeSlot(slot: AdSlotConfig): String =
            "code=${slot.code} appSdkId='${slot.appSdkId}' placementId='${slot.placementId}' shouldShow=${slot.shouldShow}"
    }
}
