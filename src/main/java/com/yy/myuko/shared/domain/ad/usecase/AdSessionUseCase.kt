/*
 * Runs one ad display for a slot from start to end: local readiness gates, a signature and a
 * config fetched at the same time, server-side gates, SDK start-up when needed, choice of
 * placement, and then playback through the caller's playAd callback. The SDK outcome decides what
 * follows. Completed goes to claimAndDeliver, which claims the reward and maps the backend status
 * to an AdSuccess. Every failure outcome runs its reports and a claim together in
 * claimAndReportInParallel, then raises an AdError that carries the claim's adToken.
 * AdvertisingState is read throughout for cached ids and per-slot flags, and the reward bus gets
 * polling or settlement signals after a claim.
 */
package com.yy.myuko.shared.domain.ad.usecase

import arrow.core.Either
import arrow.core.raise.either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.core.platform.logger
import com.yy.myuko.core.ui.foundation.overlay.OnceOverlay
import com.yy.myuko.shared.data.ad.error.toAdError
import com.yy.myuko.shared.domain.ad.AdConfig
import com.yy.myuko.shared.domain.ad.AdError
import com.yy.myuko.shared.domain.ad.AdOrientation
import com.yy.myuko.shared.domain.ad.AdRepository
import com.yy.myuko.shared.domain.ad.AdRewardBus
import com.yy.myuko.shared.domain.ad.AdRewardEvent
import com.yy.myuko.shared.domain.ad.AdSdkReadyGate
import com.yy.myuko.shared.domain.ad.AdSlot
import com.yy.myuko.shared.domain.ad.AdSuccess
import com.yy.myuko.shared.domain.ad.AdvertisingState
import com.yy.myuko.shared.domain.ad.AdSlot.PlayerPause
import com.yy.myuko.shared.domain.ad.SdkOutcome
import com.yy.myuko.shared.domain.auth.AuthRepository
import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.device.DeviceRepository
import com.yy.myuko.shared.domain.login.LoginEvent
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Holds no mutable state of its own; repo, state and log are internal, so code elsewhere in the
 * module can reach them.
 */
class AdSessionUseCase(
    internal val repo: AdRepository,
    internal val state: AdvertisingState,
    private val rewardBus: AdRewardBus,
    private val adSdkReadyGate: AdSdkReadyGate,
    private val authRepository: AuthRepository,
    private val deviceRepository: DeviceRepository,
    private val loginOverlay: OnceOverlay<LoginEvent>,
    private val preloadCoordinator: AdPreloadCoordinator,
) {
    internal val log = logger("AdSessionUseCase")

    /**
     * 广告播完后 claim。奖励位且 s2sVerify 不为 false 时,按后端返回的 status 分发结果;
     * 否则直接返回 Recorded。
     */
    private suspend fun claimAndDeliver(
        slot: AdSlot,
        nonce: String,
        signature: String,
        extra: String,
    ): Either<AdError, AdSuccess> {
        // 游客 + reward:claim 失败不致命,弹出登录引导后返回 GuestWatched。
        if (slot.isReward && authRepository.loginState.value !is LoginState.LoggedIn) {
            // For a guest, the claim result is read only for its adToken; a Left is logged and
            // becomes null, and the call does not fail.
            val adToken = when (val claimed = repo.claimReward(nonce, slot.code, extra)) {
                is Either.Right -> claimed.value.adToken
                is Either.Left -> {
                    log.w { "游客 claim 失败 slot=${slot.code}: ${claimed.value}" }
                    null
                }
            }
            // The login prompt is shown whether or not the claim succeeded, and this branch
            // returns before s2sVerify is read.
            loginOverlay.show(LoginEvent.GuestReward())
            return Either.Right(AdSuccess.GuestWatched(adToken, signature))
        }

        // 登录用户(或非奖励位):claim 失败直接转为 AdError 返回。
        val claim = when (val result = repo.claimReward(nonce, slot.code, extra)) {
            is Either.Right -> result.value
            is Either.Left -> return Either.Left(result.value.toAdError())
        }
        // null 表示未下发 s2sVerify,奖励位按需要校验处理(保守监测)
        val verified = state.s2sVerifyOrNull(slot)
        // Truth table: a non-reward slot gives false; a reward slot with verified true or null
        // gives true; a reward slot with verified false gives false. So only an explicit false
        // skips the status handling.
        val shouldVerify = slot.isReward && verified != false
        if (slot.isReward && verified == null) {
            log.d { "s2sVerify 缺失,${slot.code} 走保守监测" }
        }
        // Covers non-reward slots and reward slots whose s2sVerify is false; claim.status is never
        // inspected here.
        if (shouldVerify.not()) {
            return Either.Right(AdSuccess.Recorded(claim.adToken, signature, nonce))
        }
        // 按 claim status 分支:
        //   recorded → 退化为仅记录
        //   pending → 启动轮询
        //   pre_granted/granted → 广播结案事件(autoGranted=true)
        //   其他 → 网络错误
        return when (claim.status) {
            "recorded" -> {
                log.w {
                    "发奖位 ${slot.code} claim 返回 recorded(后端异常),退化为仅记录,依赖 VM 补刷"
                }
                // The status is logged as a warning but still returned as success, in the same
                // shape as the non-verified path.
                Either.Right(AdSuccess.Recorded(claim.adToken, signature, nonce))
            }
            "pending" -> {
                // Polling is started on the bus for this slot and nonce, and PendingReward returns
                // at once without waiting for it.
                rewardBus.startPolling(slot, nonce)
                Either.Right(AdSuccess.PendingReward(nonce, claim.adToken, signature, claim.message))
            }
            "pre_granted",
            "granted",
            -> {
                // Emitted before returning, so bus listeners see the settlement within this same
                // call.
                rewardBus.emit(
                    AdRewardEvent.RewardSettled(
                        slot, nonce,
                        claim.amount, claim.rewardType,
                        true,
                    ),
                )
                Either.Right(
                    AdSuccess.Rewarded(
                        claim.amount, claim.rewardType,
                        claim.adToken, signature, nonce,
                    ),
                )
            }
            else -> Either.Left(AdError.NetworkError(DomainError.Network.NoConnection))
        }
    }

    /**
     * 并行执行各上报与 claim,覆盖 NoFill/LoadFailed/PlayFailed/UserClosed 分支。
     *
     * @return claim 得到的 adToken(失败返回 null),由调用方塞入对应 [AdError]
     */
    private suspend fun claimAndReportInParallel(
        slot: AdSlot,
        nonce: String,
        reports: Array<suspend () -> Unit>,
    ): String? = coroutineScope {
        // Each report is launched as a child coroutine and its result is dropped; coroutineScope
        // returns only after these children and the claim have all finished.
        reports.forEach { launch { it() } }
        // The claim is sent with a null extra, unlike the completed path, which forwards the
        // caller's extra.
        val claimDeferred = async { repo.claimReward(nonce, slot.code, null) }
        // Any claim Left collapses to null, so a failed claim never replaces the AdError that the
        // caller raises.
        claimDeferred.await().getOrNull()?.adToken
    }

    /**
     * Returns Right only through claimAndDeliver after a completed play. Each gate calls raise
     * inside the either block, which ends the block with that Left. bind does the same for
     * repository errors once toAdError has mapped them.
     */
    suspend operator fun invoke(
        slot: AdSlot,
        forceCheck: Boolean,
        orientation: AdOrientation,
        extra: String,
        playAd: suspend (AdConfig) -> SdkOutcome,
    ): Either<AdError, AdSuccess> = either {
        // Gate 1: 不满足快路径时,先检查 SDK 是否初始化、该位是否开放
        val supported = adSdkReadyGate.isSupported()
        // True unless state already holds both an appSdkId and this slot.
        val slotNotCached = !(state.appSdkId != null && state.hasSlot(slot))
        // Example: supported is true, forceCheck is false, and appSdkId is set with the slot
        // present. Then slotNotCached is false, fastPathHit is false, and both local gates below
        // run. When the gate reports unsupported, they always run.
        val fastPathHit = supported && (forceCheck || slotNotCached)
        if (!fastPathHit) {
            // Gate 1.1: SDK 未初始化 → InitNotReady
            if (state.appSdkId == null) raise(AdError.InitNotReady)
            // Gate 1.2: 该位未开放 → NotEnabled
            if (!state.shouldShow(slot)) raise(AdError.NotEnabled)
        }

        // A cached id that is empty is sent as null, not as an empty string.
        val cachedPlacementId = state.placementId(slot)?.takeIf { it.isNotEmpty() }
        val requestPortrait = orientation == AdOrientation.Portrait
        // signature 与 getConfig 互不依赖 → 并发请求
        val (signatureResult, initialConfigResult) = coroutineScope {
            val signatureDeferred = async { repo.getSignature(slot.code, cachedPlacementId, state.adSessionId) }
            val configDeferred = async {
                repo.getConfig(slot.code, cachedPlacementId, requestPortrait)
            }
            // Both awaits finish before either result is checked, so a signature failure still
            // waits for the config request.
            signatureDeferred.await() to configDeferred.await()
        }
        // The signature error is bound first, so when both requests fail, the signature's error is
        // the one returned.
        val signature = signatureResult.mapLeft { it.toAdError() }.bind()
        var config = initialConfigResult.mapLeft { it.toAdError() }.bind()
        // Gate 2: signature 空 / quotaExhausted / shouldShow=false 都短路
        log.d {
            "getSignature 返回 slot=${slot.code} shouldShow=${signature.shouldShow} " +
                "denyReason='${signature.denyReason}' quotaExhausted=${signature.quotaExhausted} " +
                "remaining=${signature.remainingToday} sigEmpty=${signature.signature.isEmpty()}"
        }
        // The order decides which error is reported: an empty signature wins over quotaExhausted,
        // which wins over shouldShow being false.
        if (signature.signature.isEmpty()) raise(AdError.NotEnabled)
        if (signature.quotaExhausted) raise(AdError.QuotaExhausted)
        if (signature.shouldShow.not()) raise(AdError.NotEnabled)
        // Gate 2b: 后端总开关关闭或 nonce 为空 → NotEnabled
        if (config.enable.not()) raise(AdError.NotEnabled)
        if (config.nonce.isEmpty()) raise(AdError.NotEnabled)
        // 奖励位已登录但 rewardEligible=false → 刷新会话后重拿一次 getConfig
        val loggedIn = authRepository.loginState.value is LoginState.LoggedIn
        // Only one retry happens. The refreshed config replaces the old one and its enable and
        // nonce are checked again, but rewardEligible is not.
        if (slot.isReward && loggedIn && config.rewardEligible.not()) {
            log.d {
                "rewardEligible=false 但本地已登录,刷新会话后重拿 getConfig: slot=${slot.code}"
            }
            authRepository.requireValidSession()
            // The same cached placement id and orientation are reused, so only the session differs
            // between the two config requests.
            config = repo.getConfig(slot.code, cachedPlacementId, requestPortrait)
                .mapLeft { it.toAdError() }.bind()
            if (config.enable.not()) raise(AdError.NotEnabled)
            if (config.nonce.isEmpty()) raise(AdError.NotEnabled)
        }

        // Gate 3: appSdkId 未注入时,用 signature.appSdkId 初始化 SDK
        if (state.appSdkId == null) {
            // State is read again after the network calls. With no id in state, start-up needs a
            // non-empty appSdkId from the signature and a true result from the gate's invoke.
            if (signature.appSdkId.isEmpty()) raise(AdError.InitNotReady)
            if (this@AdSessionUseCase.adSdkReadyGate(signature.appSdkId).not()) raise(AdError.InitNotReady)
        }

        // ── PlacementId 解析 ───────────────────────────────────────
        // 竖屏优先取竖屏 PlacementId(config 位配置 → 本地状态);
        // 否则依次取 config → config 位配置 → 本地状态 → signature。
        val slotConfig = config.slots.find { it.code == slot.code }
        // Landscape requests skip the portrait lookup, so portrait ids are never used for them.
        val portraitPlacementId = if (requestPortrait) {
            slotConfig?.placementIdPortrait?.takeIf { it.isNotEmpty() }
                ?: state.placementIdPortrait(slot)?.takeIf { it.isNotEmpty() }
        } else {
            null
        }
        // Example: portrait is requested, slotConfig has an empty portrait id, and state holds a
        // portrait id. That state id is used even when config.placementId is set. With no portrait
        // id, the chain tries config, then slot config, then state, then the signature's id.
        val configPlacementId = portraitPlacementId
            ?: (config.placementId.takeIf { it.isNotEmpty() }
                ?: (slotConfig?.placementId?.takeIf { it.isNotEmpty() }
                    ?: (state.placementId(slot)?.takeIf { it.isNotEmpty() }
                        ?: signature.placementId)))
        // Every earlier source is filtered for emptiness, so this can only trip when the
        // signature's own id is empty.
        if (configPlacementId.isEmpty()) raise(AdError.NotEnabled)

        val deviceId = deviceRepository.getDeviceId()
        // 展示前把本次配置的位列表交给预加载协调器
        preloadCoordinator.onConfigObserved(config.slots)
        // The arguments are positional: the resolved placement, the slot code, the signature, the
        // config nonce, and then the device id twice.
        val cfg = AdConfig(
            configPlacementId,
            slot.code,
            signature.signature,
            config.nonce,
            deviceId,
            deviceId,
        )

        // Every branch uses the final config's nonce and the signature, including the refreshed
        // config when the eligibility retry ran.
        when (val outcome = playAd(cfg)) {
            SdkOutcome.Completed -> {
                log.i { "SDK Completed: slot=${slot.code} → 走 claim 链路" }
                // bind turns a claim error into this call's Left; the nonce that was played is the
                // one that gets claimed.
                claimAndDeliver(slot, config.nonce, signature.signature, extra).bind()
            }
            SdkOutcome.NoFill -> {
                log.w { "SDK NoFill: slot=${slot.code} placementId=${config.placementId}" }
                // No-fill sends only the no-fill report, while load and play failures also send a
                // close report with the reason "error".
                val adToken = claimAndReportInParallel(slot, config.nonce, arrayOf<suspend () -> Unit>(
                    { repo.reportNoFill(signature.signature, slot.code) },
                ))
                raise(AdError.NoFill(adToken, signature.signature))
            }
            is SdkOutcome.LoadFailed -> {
                log.w { "SDK LoadFailed: slot=${slot.code} placementId=${config.placementId} message=${outcome.message}" }
                val adToken = claimAndReportInParallel(slot, config.nonce, arrayOf<suspend () -> Unit>(
                    { repo.reportNoFill(signature.signature, slot.code) },
                    { repo.reportClose(signature.signature, slot.code, "error") },
                ))
                raise(AdError.LoadFailed(outcome.message, adToken, signature.signature))
            }
            is SdkOutcome.PlayFailed -> {
                log.w { "SDK PlayFailed: slot=${slot.code} placementId=${config.placementId} message=${outcome.message}" }
                val adToken = claimAndReportInParallel(slot, config.nonce, arrayOf<suspend () -> Unit>(
                    { repo.reportNoFill(signature.signature, slot.code) },
                    { repo.reportClose(signature.signature, slot.code, "error") },
                ))
                raise(AdError.PlayFailed(outcome.message, adToken, signature.signature))
            }
            SdkOutcome.UserClosed -> {
                log.i { "SDK UserClosed: slot=${slot.code}" }
                // PlayerPause is the only slot reported as "closed"; every other slot is reported
                // as "skipped".
                val closeReason = if (slot == PlayerPause) "closed" else "skipped"
                val adToken = claimAndReportInParallel(slot, config.nonce, arrayOf<suspend () -> Unit>(
                    { repo.reportClose(signature.signature, slot.code, closeReason) },
                ))
                // Each failure branch raises only after its reports and claim finish, so the
                // adToken in the error comes from a finished claim attempt.
                raise(AdError.UserClosed(adToken, signature.signature))
            }
        }
    }

    companion object
}
