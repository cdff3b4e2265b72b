/*
 * Drives the welfare screen: sign-in state and calendar, task completion, share reporting,
 * membership and VIP data, and the rewarded ad that doubles a sign-in reward. Each login-state
 * emission clears sign-in state and restarts loadData, which keys every load by a session key and
 * a business date so that a repeat request is skipped and a stale job is cancelled. The load runs
 * inside a single tracked Job and is handed this view model, which exposes internal use cases and
 * flags to it and to the fetch helpers at the end of the file. Sign-in calendar requests are
 * tracked the same way, by one Job plus an owner/date key. The cached calendar counts as valid
 * only for that same owner and business date. Ad reward settle and timeout streams are matched
 * against pending sign-in nonces, and nonces that match no sign-in request are only logged.
 */
package com.yy.myuko.shared.presentation.screen.welfare

import arrow.core.Either
import co.touchlab.kermit.Logger
import com.yy.myuko.core.platform.logger
import com.yy.myuko.core.ui.foundation.viewmodel.AbsMviViewModel
import com.yy.myuko.shared.domain.ad.AdRequest
import com.yy.myuko.shared.domain.ad.AdRewardEvent
import com.yy.myuko.shared.domain.ad.AdSlot.TaskReward
import com.yy.myuko.shared.domain.ad.AdSuccess
import com.yy.myuko.shared.domain.ad.usecase.ObserveAdRewardUseCase
import com.yy.myuko.shared.domain.auth.AuthRepository
import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.login.LoginEvent
import com.yy.myuko.shared.domain.login.LoginOverlay
import com.yy.myuko.shared.domain.membership.MembershipRepository
import com.yy.myuko.shared.domain.membership.error.MembershipError
import com.yy.myuko.shared.domain.membership.model.MembershipCatalog
import com.yy.myuko.shared.domain.membership.model.MembershipLevel
import com.yy.myuko.shared.domain.membership.usecase.GetMembershipCatalogUseCase
import com.yy.myuko.shared.domain.welfare.error.WelfareError
import com.yy.myuko.shared.domain.welfare.model.SignInCalendar
import com.yy.myuko.shared.domain.welfare.model.TaskCenterInfo
import com.yy.myuko.shared.domain.welfare.model.TaskType
import com.yy.myuko.shared.domain.welfare.model.VipCenterInfo
import com.yy.myuko.shared.domain.welfare.model.VipPlansResult
import com.yy.myuko.shared.domain.welfare.model.WatchDurationProgress
import com.yy.myuko.shared.domain.welfare.model.WelfareTask
import com.yy.myuko.shared.domain.welfare.usecase.CompleteTaskUseCase
import com.yy.myuko.shared.domain.welfare.usecase.GetSignInRewardPreviewUseCase
import com.yy.myuko.shared.domain.welfare.usecase.GetTaskListUseCase
import com.yy.myuko.shared.domain.welfare.usecase.GetVipCenterInfoUseCase
import com.yy.myuko.shared.domain.welfare.usecase.GetVipPlansUseCase
import com.yy.myuko.shared.domain.welfare.usecase.GetWatchDurationStatusUseCase
import com.yy.myuko.shared.domain.welfare.usecase.ReportShareUseCase
import com.yy.myuko.shared.domain.welfare.usecase.SignInUseCase
import com.yy.myuko.shared.presentation.ad.AdTaskOutcome
import com.yy.myuko.shared.presentation.ad.AdTaskRewardRunner
import com.yy.myuko.shared.presentation.ad.RewardedAdOverlay
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.time.Clock
import kotlin.time.Instant

/**
 * businessDateProvider is called on every currentSignInCalendarDate call, so the date is
 * recomputed each time and a midnight crossing changes both the load key and the calendar cache
 * check.
 */
class WelfareViewModel(
    private val businessDateProvider: () -> LocalDate = { welfareBusinessDateAt(Clock.System.now()) },
) : AbsMviViewModel<WelfareState, WelfareAction, WelfareEffect>(), KoinComponent {

    // These injected dependencies are internal so the top-level fetch helpers at the end of the
    // file can call them through the view model.
    internal val authRepository: AuthRepository by inject()
    internal val getSignInRewardPreviewUseCase: GetSignInRewardPreviewUseCase by inject()
    internal val getTaskListUseCase: GetTaskListUseCase by inject()
    internal val getWatchDurationStatusUseCase: GetWatchDurationStatusUseCase by inject()
    internal val getVipPlansUseCase: GetVipPlansUseCase by inject()
    internal val getVipCenterInfoUseCase: GetVipCenterInfoUseCase by inject()
    internal val signInUseCase: SignInUseCase by inject()
    private val completeTaskUseCase: CompleteTaskUseCase by inject()
    private val reportShareUseCase: ReportShareUseCase by inject()
    internal val loginOverlay: LoginOverlay by inject()

    // 会员页数据
    internal val getMembershipCatalogUseCase: GetMembershipCatalogUseCase by inject()
    // Its catalog flow is combined with currentLevelIdFlow in init to fill catalog and
    // currentLevel in state.
    internal val membershipRepository: MembershipRepository by inject()

    /** 当前用户会员等级 id；null 表示用户未绑定会员 / 未拉过会员信息。 */
    internal val currentLevelIdFlow = MutableStateFlow<String?>(null)

    /** 激励视频 overlay，签到双倍广告经此 show。 */
    private val adOverlay: RewardedAdOverlay by inject()

    private val observeAdReward: ObserveAdRewardUseCase by inject()

    private val adTaskRewardRunner: AdTaskRewardRunner by inject()

    /** 签到双倍广告流程中的 nonce；广告结算命中后发起双倍签到。 */
    private val pendingSignInDoubleNonces = mutableSetOf<String>()

    internal val log: Logger = logger("WelfareViewModel")

    override val initialState = WelfareState()

    /** 上次加载时是否已登录；用于识别登录后的首次加载。 */
    internal var lastLoadedLoggedIn: Boolean? = null

    /** 当前飞行中的加载 Job。业务日期或登录态变化时立即取消，避免旧响应覆盖新会话。 */
    internal var loadJob: Job? = null

    /** 当前 Job 对应的会话/营业日键；相同请求不重复发起，快速账号切换无法被误跳过。 */
    internal var loadRequestKey: Pair<String, LocalDate>? = null

    // At most one calendar request is tracked at a time; launchSignInCalendarRequest cancels the
    // previous one before starting another.
    private var signInCalendarJob: Job? = null

    // The owner part is nullable because signInCalendarOwnerKey maps LoginState.Unknown to null.
    private var signInCalendarRequestKey: Pair<String?, LocalDate>? = null

    /** 缓存所属 owner/日期。跨零点 invalidate 或切号时不清内存会被误判为仍有效。 */
    internal var signInCalendarCacheOwnerKey: String? = null

    // Reset to null on every cache clear; validity needs equality with the current business date,
    // so a null date never counts as valid.
    internal var signInCalendarCacheDate: LocalDate? = null

    internal fun currentSignInCalendarDate(): LocalDate = businessDateProvider()

    // This only clears when a calendar is held. Example: a calendar cached for "user:42" on day D
    // is kept on day D, but on day D+1 the dates differ, so the calendar and the sign-in counters
    // are reset.
    internal fun invalidateSignInCalendarCacheIfNeeded() {
        val key = signInCalendarOwnerKey(authRepository.loginState.value)
        val bizDate = currentSignInCalendarDate()
        if (state.value.calendar != null && !isSignInCalendarCacheValid(key, bizDate)) {
            clearSignInState(key)
        }
    }

    // True only while both the login owner key and the business date still equal the values the
    // request was started with, so a late response for an older session or day can be recognised.
    internal fun isCurrentSignInCalendarRequest(
        ownerKey: String?,
        bizDate: LocalDate,
    ): Boolean = signInCalendarOwnerKey(authRepository.loginState.value) == ownerKey &&
        currentSignInCalendarDate() == bizDate

    // ============================================================
    // 签到
    // ============================================================

    init {
        // 登录态变化后清理签到状态，更新登录标记并重新加载数据。
        backgroundScope.launch {
            // For each login state, the sign-in state is cleared under the new owner key first.
            // Then isLoggedIn is updated, and the running load is dropped before a fresh one
            // starts.
            authRepository.loginState
                .map { (it is LoginState.LoggedIn) to signInCalendarOwnerKey(it) }
                .collect { (isLoggedIn, ownerKey) ->
                    clearSignInState(ownerKey)
                    updateState { state ->
                        state.copy(isLoggedIn = isLoggedIn)
                    }
                    // The job is cancelled and its key is cleared so that the loadData below never
                    // treats the new session's request as a duplicate that is already in flight.
                    loadJob?.cancel()
                    loadJob = null
                    loadRequestKey = null
                    loadData()
                }
        }

        // 会员页信息源组合：将会员目录与当前等级 id 组合为（目录，当前等级）写入状态。
        backgroundScope.launch {
            // Each change of either the catalog or the current level id recomputes the pair. A
            // null catalog gives a null currentLevel too.
            combine(
                membershipRepository.catalog,
                currentLevelIdFlow,
            ) { membershipCatalog, currentLevelId ->
                membershipCatalog to membershipCatalog?.findById(currentLevelId)
            }.collect { (membershipCatalog, currentLevel) ->
                updateState { state ->
                    state.copy(
                        catalog = membershipCatalog,
                        currentLevel = currentLevel,
                    )
                }
            }
        }

        actionHandlers[WelfareAction.Load::class] = { loadData() }

        actionHandlers[WelfareAction.ShowSignInDialog::class] = { showSignInDialog() }
        actionHandlers[WelfareAction.DismissSignInDialog::class] = { dismissSignInDialog() }
        actionHandlers[WelfareAction.SignIn::class] = { signIn() }

        // ============================================================
        // 签到双倍 ad（弹窗内可选双倍获取）
        // ============================================================
        actionHandlers[WelfareAction.WatchSignInDoubleAd::class] = { watchSignInDoubleAd() }

        // ============================================================
        // 任务
        // ============================================================
        actionHandlers[WelfareAction.CompleteTask::class] = {
            backgroundScope.launch {
                // 看广告任务走广告流程,其余任务直接完成
                if (it.task.taskType == TaskType.WatchAd) {
                    // A watch-ad task goes through the ad runner using its taskCode. Any other
                    // task is completed directly, with the action's nonce.
                    completeWatchAdTask(it.task)
                } else {
                    completeNormalTask(it)
                }
            }
        }
        // 上报分享记录，成功后提示并刷新数据，失败时展示错误信息。
        actionHandlers[WelfareAction.ReportShare::class] = { action ->
            when (val result = reportShareUseCase(action.platform)) {
                is Either.Right -> {
                    // A blank server message falls back to the default success text.
                    val shareMessage = result.value.message.ifBlank { "分享成功" }
                    poseEffect(WelfareEffect.ReportShareSuccess(shareMessage))
                    // 分享记录上报成功后刷新数据。
                    refreshAfterAction()
                }
                is Either.Left -> {
                    val error = result.value
                    poseEffect(WelfareEffect.ShowMessage(error.message))
                }
            }
        }

        // ============================================================
        // 其它
        // ============================================================
        actionHandlers[WelfareAction.NavigateToHome::class] = {
            poseEffect(WelfareEffect.NavigateToHome)
        }
        // Navigation happens only for a LoggedIn state. Both LoggedOut and Unknown show the login
        // overlay instead.
        actionHandlers[WelfareAction.NavigateToGoldCoinDetail::class] = {
            // 金币明细是登录后功能：已登录才真正跳转；未登录拉起登录 overlay（不做隐含跳转）。
            if (authRepository.loginState.value is LoginState.LoggedIn) {
                poseEffect(WelfareEffect.NavigateToGoldCoinDetail)
            } else {
                loginOverlay.show(LoginEvent.Generic("登录一下就能用啦～"))
            }
        }

        // ============================================================
        // 会员 / VIP 兑换弹窗
        // ============================================================
        // 打开兑换会员 sheet。
        actionHandlers[WelfareAction.ShowExchangeSheet::class] = { action ->
            // 未登录时弹出全局登录浮层。
            if (authRepository.loginState.value !is LoginState.LoggedIn) {
                // The sheet opens only when logged in, and the requested preferredLevelId is
                // stored alongside the visibility flag.
                loginOverlay.show(LoginEvent.Generic("登录后即可兑换会员"))
            } else {
                updateState { state ->
                    state.copy(
                        isExchangeSheetVisible = true,
                        exchangePreferredLevelId = action.preferredLevelId,
                    )
                }
            }
        }

        // 关闭兑换会员 sheet。Only the visibility flag resets. The selected level is kept.
        actionHandlers[WelfareAction.DismissExchangeSheet::class] = {
            updateState { state ->
                state.copy(
                    isExchangeSheetVisible = false,
                )
            }
        }

        // ============================================================
        // 任务行动钩子：跳转注册页
        // ============================================================
        actionHandlers[WelfareAction.NavigateToRegister::class] = {
            poseEffect(WelfareEffect.NavigateToRegister)
        }
        actionHandlers[WelfareAction.NavigateToInvite::class] = {
            poseEffect(WelfareEffect.NavigateToInvite)
        }

        // ============================================================
        // 广告奖励结算订阅
        // ============================================================
        // 处理广告奖励到账事件。
        backgroundScope.launch {
            // The TaskReward slot is shared by the ad task runner and the sign-in double ad.
            // remove returns true only for a nonce added in the PendingReward branch, so each such
            // nonce triggers one message and refresh; the rest are only logged.
            observeAdReward.settled(TaskReward).collect { value: AdRewardEvent.RewardSettled ->
                val isDoublePlay = pendingSignInDoubleNonces.remove(value.nonce)
                if (isDoublePlay) {
                    log.i { "签到翻倍延迟到账 nonce=${value.nonce} amount=${value.amount}" }
                    poseEffect(WelfareEffect.ShowMessage("奖励已翻倍"))
                    // 签到翻倍已到账，刷新数据。
                    refreshAfterAction()
                } else {
                    log.i { "TaskReward settled nonce=${value.nonce} amount=${value.amount} immediate=${value.immediate}（非签到翻倍，交 runner 处理）" }
                }
            }
        }

        // 处理广告奖励到账超时事件。
        backgroundScope.launch {
            // A timeout also removes the nonce, so a later settle event for the same nonce falls
            // into the log-only branch.
            observeAdReward.timeouts(TaskReward).collect { value: AdRewardEvent.RewardTimeout ->
                val isDoublePlay = pendingSignInDoubleNonces.remove(value.nonce)
                if (isDoublePlay) {
                    log.w { "签到翻倍延迟到账超时 nonce=${value.nonce}" }
                    poseEffect(WelfareEffect.ShowMessage("奖励将自动到账,请稍后查看"))
                    // 超时后同样刷新数据。
                    refreshAfterAction()
                } else {
                    log.w { "TaskReward 延迟到账超时 nonce=${value.nonce}（非签到翻倍，交 runner 处理）" }
                }
            }
        }
    }

    /** 清空签到日历缓存及签到相关状态。 */
    internal fun clearSignInState(ownerKey: String?) {
        // The calendar cache is cleared first, which also cancels any in-flight calendar request.
        // After that the sign-in counters are reset to not signed with zero days.
        clearSignInCalendarCache(ownerKey)
        updateState {
            copy(
                todaySigned = false,
                continuousSignDays = 0,
                currentSignDays = 0,
            )
        }
    }

    /** 取消进行中的日历请求，并把缓存归属切到 [ownerKey]。 */
    private fun clearSignInCalendarCache(ownerKey: String?) {
        // Any in-flight request for the previous owner is cancelled here. Ownership then moves to
        // ownerKey with a null date, so isSignInCalendarCacheValid stays false until a calendar
        // and its date are stored again.
        cancelSignInCalendarRequest()
        signInCalendarCacheOwnerKey = ownerKey
        signInCalendarCacheDate = null
        updateState {
            copy(
                calendar = null,
                isCalendarLoading = false,
                isCalendarLoadFailed = false,
            )
        }
    }

    // The preload runs only when logged in, when no valid cache exists for this owner and date,
    // and when no request with the same key is already active.
    internal fun preloadSignInRewardPreviewIfNeeded() {
        val ownerKey = signInCalendarOwnerKey(authRepository.loginState.value)
        val bizDate = currentSignInCalendarDate()
        if (authRepository.loginState.value !is LoginState.LoggedIn) return
        if (isSignInCalendarCacheValid(ownerKey, bizDate)) return
        // Example: a preload for ("user:42", D) is already running, so a second call returns here.
        // A call for ("user:7", D) instead cancels that request and starts a new one.
        if (signInCalendarJob?.isActive == true && signInCalendarRequestKey == ownerKey to bizDate) return

        launchSignInCalendarRequest(ownerKey, bizDate) {
            PreloadSignInRewardPreviewIfNeeded.preload(this, ownerKey, bizDate)
        }
    }

    // All three conditions are needed: a calendar in state, the same owner key and the same
    // business date.
    internal fun isSignInCalendarCacheValid(
        ownerKey: String?,
        bizDate: LocalDate,
    ): Boolean = state.value.calendar != null &&
        signInCalendarCacheOwnerKey == ownerKey &&
        signInCalendarCacheDate == bizDate

    // The fields are cleared before cancel so the old job's completion handler, which checks
    // identity, cannot clear fields that belong to a newer job.
    internal fun cancelSignInCalendarRequest() {
        val job = signInCalendarJob
        signInCalendarJob = null
        signInCalendarRequestKey = null
        job?.cancel()
    }

    internal fun launchSignInCalendarRequest(
        ownerKey: String?,
        bizDate: LocalDate,
        request: suspend () -> Unit,
    ) {
        // Any previous request is cancelled first, so at most one calendar request runs at a time.
        cancelSignInCalendarRequest()
        val job = backgroundScope.launch {
            request()
        }
        // The key and job are assigned right after launch. If the job has already finished,
        // invokeOnCompletion still runs its handler at once, and the identity check clears them.
        signInCalendarRequestKey = ownerKey to bizDate
        signInCalendarJob = job
        // The identity check means a finishing older job cannot erase the tracking of a newer job
        // that replaced it.
        job.invokeOnCompletion {
            if (signInCalendarJob === job) {
                signInCalendarJob = null
                signInCalendarRequestKey = null
            }
        }
    }

    // The stale calendar is invalidated before the key is built. The key then pairs
    // welfareSessionKey with the business date, for example ("logged-in:42", D).
    internal fun loadData() {
        invalidateSignInCalendarCacheIfNeeded()
        val loginState = authRepository.loginState.value
        val sessionKey = welfareSessionKey(loginState)
        val bizDate = currentSignInCalendarDate()
        val requestKey = sessionKey to bizDate
        // For the same key with an active job the call is dropped. A different user or date
        // cancels the running job and starts over.
        if (loadJob?.isActive == true && loadRequestKey == requestKey) return

        loadJob?.cancel()
        loadRequestKey = requestKey

        val loggedIn = loginState is LoginState.LoggedIn
        // This is true only when the last recorded load was logged out and this one is logged in.
        // A null value, meaning nothing has been recorded yet, does not count.
        val firstLoggedInLoad = lastLoadedLoggedIn == false && loggedIn
        loadJob = backgroundScope.launch {
            // 登录后的首次加载清缓存并强制重拉签到日历；其余情况缓存有效时跳过。
            // On the first load after login, the cache is cleared so that the preload after the
            // load always refetches, even if an earlier calendar looked valid for this key.
            if (firstLoggedInLoad) clearSignInCalendarCache(signInCalendarOwnerKey(loginState))
            // LoadDataAction receives the request key, session key and date so it can act on this
            // view model, and it is invoked with the launched coroutine scope.
            LoadDataAction(
                isLoggedIn = loggedIn,
                model = this@WelfareViewModel,
                requestKey = requestKey,
                authSessionKey = sessionKey,
                requestDate = bizDate,
                // Only the first uncompleted Register task is completed, and only when logged in.
                shouldAutoCompleteRegisterTask = loggedIn,
                loginState = loginState,
            )(this)
        }
    }

    // Only the first Register task that is not yet completed is submitted. A failure is only
    // logged, while a success reloads the data.
    internal suspend fun autoCompleteRegisterTaskIfNeeded(list: List<WelfareTask>) {
        val registerTask = list.firstOrNull { it.taskType == TaskType.Register && !it.isCompleted } ?: return
        val result = completeTaskUseCase(taskId = registerTask.id)
        result.fold(
            ifLeft = { error -> log.w { "自动完成注册任务失败: $error" } },
            ifRight = { refreshAfterAction() },
        )
    }

    // The action's nonce is forwarded with the task id. A failure shows the error message, and a
    // success shows the completion text or a default and then reloads.
    private suspend fun completeNormalTask(action: WelfareAction.CompleteTask) {
        val result = completeTaskUseCase(taskId = action.task.id, nonce = action.nonce)
        result.fold(
            ifLeft = { error -> poseEffect(WelfareEffect.ShowMessage(error.message)) },
            ifRight = { completion ->
                val message = completion.message.ifBlank { "任务完成" }
                poseEffect(WelfareEffect.TaskCompleteSuccess(message))
                refreshAfterAction()
            },
        )
    }

    // Without a taskCode no ad is requested, and the user only sees a message.
    private suspend fun completeWatchAdTask(task: WelfareTask) {
        val taskCode = task.taskCode
        if (taskCode == null) {
            poseEffect(WelfareEffect.ShowMessage("该任务暂不可用，请稍后重试"))
            return
        }
        // Granted and TimedOut reload the data, Pending and Failed only show a message, and
        // GuestWatched does nothing.
        adTaskRewardRunner.run(taskCode.code).collect { outcome ->
            when (outcome) {
                AdTaskOutcome.GuestWatched -> Unit
                is AdTaskOutcome.Granted -> {
                    poseEffect(WelfareEffect.TaskCompleteSuccess(outcome.message ?: "任务完成"))
                    refreshAfterAction()
                }
                is AdTaskOutcome.Pending -> poseEffect(
                    WelfareEffect.ShowMessage(outcome.message ?: "奖励发放中,请稍候"),
                )
                is AdTaskOutcome.TimedOut -> {
                    poseEffect(WelfareEffect.ShowMessage(outcome.message ?: "奖励将自动到账,请稍后查看"))
                    refreshAfterAction()
                }
                is AdTaskOutcome.Failed -> poseEffect(WelfareEffect.ShowMessage(outcome.message))
            }
        }
    }

    // Delegates to loadData, so a refresh is dropped while a load with the same session and date
    // key is still active.
    internal fun refreshAfterAction() {
        loadData()
    }

    /**
     * 看广告双倍签到奖励。
     *
     * 流程:
     * - 已在加载广告或奖励已翻倍时直接忽略。
     * - 置 isAdLoading=true 后在 backgroundScope 中请求广告,结果由 [watchSignInDoubleAdResult] 处理。
     * - Rewarded / Recorded → 标记已翻倍并提示;Recorded 额外刷新数据。
     * - PendingReward → nonce 写入 [pendingSignInDoubleNonces],提示发放中。
     * - 失败 / 未登录 → 仅清除 loading 状态。
     */
    private fun watchSignInDoubleAd() {
        // 广告加载中或已翻倍时不重复请求
        if (state.value.isAdLoading || state.value.isAdDoubled) return

        // isAdLoading is set synchronously before launching, so a second tap arriving before the
        // coroutine runs is rejected by the guard above.
        updateState { copy(isAdLoading = true) }

        backgroundScope.launch {
            watchSignInDoubleAdResult()
        }
    }

    private suspend fun watchSignInDoubleAdResult() {
        // The Either from the overlay is handled in two parts. onRight picks the success kind, and
        // onLeft clears loading and shows the error's user message.
        val result = adOverlay.request(
            AdRequest(TaskReward),
        )
        result.onRight { s ->
            log.i { "WatchSignInDoubleAd 广告完成: $s" }
            when (s) {
                is AdSuccess.Rewarded -> {
                    updateState { withAdDoubledState() }
                    poseEffect(WelfareEffect.ShowMessage("奖励已翻倍"))
                }
                is AdSuccess.Recorded -> {
                    updateState { withAdRecordedState() }
                    poseEffect(WelfareEffect.ShowMessage("奖励已翻倍"))
                    refreshAfterAction()
                }
                is AdSuccess.PendingReward -> {
                    // 奖励待发放:记录 nonce,后续据此确认发放结果
                    pendingSignInDoubleNonces.add(s.nonce)
                    // PendingReward marks the reward as doubled right away, but refreshes only
                    // when the matching settle or timeout event arrives in init.
                    updateState { withAdPendingState() }
                    poseEffect(WelfareEffect.ShowMessage("奖励发放中,请稍候"))
                }
                is AdSuccess.GuestWatched -> {
                    // 未登录看完广告:仅清除 loading 状态
                    log.w { "WatchSignInDoubleAd 收到 GuestWatched(未登录)" }
                    updateState { withAdFailedState() }
                }
            }
        }.onLeft { e ->
            log.w { "WatchSignInDoubleAd 广告失败: $e" }
            updateState { withAdFailedState() }
            poseEffect(WelfareEffect.ShowMessage(e.userMessage()))
        }
    }

    companion object {
        /**
         * The three success helpers set the same fields: they hide the dialog, stop loading and
         * mark the reward doubled. They differ only in which branch calls them.
         */
        internal fun WelfareState.withAdDoubledState(): WelfareState = copy(
            isSignInDialogVisible = false,
            isAdLoading = false,
            isAdDoubled = true,
        )

        internal fun WelfareState.withAdRecordedState(): WelfareState = copy(
            isSignInDialogVisible = false,
            isAdLoading = false,
            isAdDoubled = true,
        )

        internal fun WelfareState.withAdPendingState(): WelfareState = copy(
            isSignInDialogVisible = false,
            isAdLoading = false,
            isAdDoubled = true,
        )

        /**
         * Only clears loading; isSignInDialogVisible keeps its current value.
         */
        internal fun WelfareState.withAdFailedState(): WelfareState = copy(
            isAdLoading = false,
        )
    }
}

/**
 * Each fetch helper forwards to one injected use case and returns its Either unchanged.
 */
internal suspend fun fetchCatalog(viewModel: WelfareViewModel): Either<MembershipError, MembershipCatalog?> =
    viewModel.getMembershipCatalogUseCase()

internal suspend fun fetchTaskCenter(viewModel: WelfareViewModel): Either<WelfareError, TaskCenterInfo> =
    viewModel.getTaskListUseCase()

internal suspend fun fetchPlans(viewModel: WelfareViewModel): Either<WelfareError, VipPlansResult> =
    viewModel.getVipPlansUseCase()

internal suspend fun fetchVipInfo(viewModel: WelfareViewModel): Either<WelfareError, VipCenterInfo> =
    viewModel.getVipCenterInfoUseCase()

/** 今日观看时长任务进度，原样返回。 */
internal suspend fun fetchWatchProgress(viewModel: WelfareViewModel): Either<WelfareError, WatchDurationProgress> =
    viewModel.getWatchDurationStatusUseCase()

/**
 * The business date comes from this fixed zone, not from the device zone.
 */
private val WelfareBusinessTimeZone: TimeZone = TimeZone.of("Asia/Shanghai")

/**
 * Example: 16:30 UTC is 00:30 the next day in Asia/Shanghai, which is UTC+8, so it falls on the
 * next business date.
 */
fun welfareBusinessDateAt(instant: Instant): LocalDate {
    return instant.toLocalDateTime(WelfareBusinessTimeZone).date
}

/**
 * A LoggedIn state with a null userId yields "user:". Unknown yields null, which only matches a
 * cache or request that also has a null owner.
 */
internal fun signInCalendarOwnerKey(loginState: LoginState): String? = when (loginState) {
    is LoginState.LoggedIn -> "user:${loginState.userId.orEmpty()}"
    LoginState.LoggedOut -> "logged-out"
    LoginState.Unknown -> null
}

/**
 * Each field takes whichever signals the stronger sign-in state. Example: pending true with 5
 * days, server false with 4 days, no server coin, and current signed with coin 10. The result is
 * signed, 5 days, coin 10. When not signed, the coin is always null.
 */
internal fun SignInCalendar.mergeWithSignInState(
    current: SignInCalendar?,
    pendingTodaySigned: Boolean,
    pendingContinuousSignDays: Int,
): SignInCalendar {
    val todaySigned = pendingTodaySigned || this.todaySigned
    return copy(
        todaySigned = todaySigned,
        continuousSignDays = maxOf(
            pendingContinuousSignDays,
            this.continuousSignDays,
        ),
        todaySignCoin = when {
            !todaySigned -> null
            this.todaySignCoin != null -> this.todaySignCoin
            current?.todaySigned == true -> current.todaySignCoin
            else -> null
        },
    )
}

/**
 * Unlike the calendar owner key, this never returns null: Unknown maps to "unknown", so loadData
 * always has a full key.
 */
internal fun welfareSessionKey(loginState: LoginState): String = when (loginState) {
    is LoginState.LoggedIn -> "logged-in:${loginState.userId.orEmpty()}"
    LoginState.LoggedOut -> "logged-out"
    LoginState.Unknown -> "unknown"
}

/**
 * Submitting is allowed only with a loaded calendar, no sign-in in progress, and no calendar load
 * running or failed.
 */
internal fun canSubmitSignIn(state: WelfareState): Boolean {
    return state.calendar != null &&
        !state.isSigningIn &&
        !state.isCalendarLoading &&
        !state.isCalendarLoadFailed
}
