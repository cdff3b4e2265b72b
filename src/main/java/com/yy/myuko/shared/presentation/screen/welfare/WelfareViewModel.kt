package com.yy.myuko.shared.presentation.screen.welfare

import co.touchlab.kermit.Logger
import com.yy.myuko.core.platform.logger
import com.yy.myuko.core.presentation.result.LoadResult
import com.yy.myuko.core.ui.foundation.viewmodel.AbsMviViewModel
import com.yy.myuko.shared.domain.ad.TaskReward
import com.yy.myuko.shared.domain.ad.usecase.ObserveAdRewardUseCase
import com.yy.myuko.shared.domain.auth.AuthRepository
import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.login.LoginEvent
import com.yy.myuko.shared.domain.login.LoginOverlay
import com.yy.myuko.shared.domain.membership.MembershipRepository
import com.yy.myuko.shared.domain.membership.usecase.GetMembershipCatalogUseCase
import com.yy.myuko.shared.domain.welfare.model.TaskType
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
import com.yy.myuko.shared.presentation.ad.RewardedAdRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.time.Clock
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

/**
 * The business date is injectable. The default derives it from the current instant via
 * welfareBusinessDateAt, and every cache and load key uses it.
 */
class WelfareViewModel(
    private val businessDateProvider: () -> LocalDate = { welfareBusinessDateAt(Clock.System.now()) },
) : AbsMviViewModel<WelfareState, WelfareAction, WelfareEffect>(), KoinComponent {

    private val authRepository: AuthRepository by inject()
    private val getSignInRewardPreviewUseCase: GetSignInRewardPreviewUseCase by inject()
    private val getTaskListUseCase: GetTaskListUseCase by inject()
    private val getWatchDurationStatusUseCase: GetWatchDurationStatusUseCase by inject()
    private val getVipPlansUseCase: GetVipPlansUseCase by inject()
    private val getVipCenterInfoUseCase: GetVipCenterInfoUseCase by inject()
    private val signInUseCase: SignInUseCase by inject()
    private val completeTaskUseCase: CompleteTaskUseCase by inject()
    private val reportShareUseCase: ReportShareUseCase by inject()
    private val loginOverlay: LoginOverlay by inject()

    // 会员页数据
    internal val getMembershipCatalogUseCase: GetMembershipCatalogUseCase by inject()
    internal val membershipRepository: MembershipRepository by inject()

    /** 当前用户会员等级 id；null 表示用户未绑定会员 / 未拉过会员信息。 */
    internal val currentLevelIdFlow = MutableStateFlow<String?>(null)

    /** 激励视频 overlay，签到双倍广告经此 show。 */
    private val adOverlay: RewardedAdOverlay by inject()

    private val observeAdReward: ObserveAdRewardUseCase by inject()

    private val adTaskRewardRunner: AdTaskRewardRunner by inject()

    /** 签到双倍广告流程中的 nonce；广告结算命中后发起双倍签到。 */
    private val pendingSignInDoubleNonces = mutableSetOf<String>()

    private val log: Logger = logger("WelfareViewModel")

    private val initialState = WelfareState()

    override fun getInitialState(): WelfareState = initialState

    /** 上次加载时是否已登录；用于识别登录后的首次加载。 */
    private var lastLoadedLoggedIn: Boolean? = null

    /** 当前飞行中的加载 Job。业务日期或登录态变化时立即取消，避免旧响应覆盖新会话。 */
    private var loadJob: Job? = null

    /** 当前 Job 对应的会话/营业日键；相同请求不重复发起，快速账号切换无法被误跳过。 */
    private var loadRequestKey: Pair<String, LocalDate>? = null

    private var signInCalendarJob: Job? = null

    private var signInCalendarRequestKey: Pair<String, LocalDate>? = null

    /** 缓存所属 owner/日期。跨零点 invalidate 或切号时不清内存会被误判为仍有效。 */
    private var signInCalendarCacheOwnerKey: String? = null

    private var signInCalendarCacheDate: LocalDate? = null

    private fun currentSignInCalendarDate(): LocalDate = businessDateProvider()

    // This runs at the start of each loadData. A calendar held for another owner or an earlier
    // business date is dropped along with the derived sign-in fields.
    private fun invalidateSignInCalendarCacheIfNeeded() {
        val key = signInCalendarOwnerKey(authRepository.loginState.value)
        val bizDate = currentSignInCalendarDate()
        if (state.value.calendar != null && !isSignInCalendarCacheValid(key, bizDate)) {
            clearSignInState(key)
        }
    }

    private fun isCurrentSignInCalendarRequest(
        ownerKey: String,
        bizDate: LocalDate,
    ): Boolean = signInCalendarOwnerKey(authRepository.loginState.value) == ownerKey &&
        currentSignInCalendarDate() == bizDate

    // ============================================================
    // 签到
    // ============================================================

    init {
        // 监听登录态变化：登录 → 按需预拉签到日历；登出 → 清空签到状态。
        // distinctUntilChanged：同一登录态不重复触发。
        backgroundScope.launch {
            // This keys on both owner and login flag, so switching between two logged-in accounts
            // still re-emits. Repeated identical states do not.
            authRepository.loginState
                .map { signInCalendarOwnerKey(it) to (it is LoginState.LoggedIn) }
                .distinctUntilChanged()
                .collect { (ownerKey, loggedIn) ->
                    if (loggedIn) {
                        val bizDate = currentSignInCalendarDate()
                        if (
                            state.value.calendar == null ||
                            !isSignInCalendarCacheValid(ownerKey, bizDate)
                        ) {
                            preloadSignInRewardPreviewIfNeeded()
                        }
                    } else {
                        // On logout, the cache is reassigned to the logged-out owner key, so the
                        // previous account's calendar can never validate.
                        clearSignInState(ownerKey)
                    }
                }
        }

        // 会员页信息源组合
        backgroundScope.launch {
            // Either the catalog or the current level id emitting rewrites all three membership
            // fields together.
            combine(
                membershipRepository.catalog,
                currentLevelIdFlow,
            ) { catalog, currentLevelId ->
                catalog to currentLevelId
            }.collect { (catalog, currentLevelId) ->
                updateState {
                    copy(
                        packageGroups = catalog.packageGroups,
                        memberLevels = catalog.memberLevels,
                        currentLevelId = currentLevelId,
                    )
                }
            }
        }

        actionHandlers[WelfareAction.Load::class] = { loadData() }

        actionHandlers[WelfareAction.ShowSignInDialog::class] = {
            if (authRepository.loginState.value !is LoginState.LoggedIn) {
                loginOverlay.show(LoginEvent.Generic(message = "登录一下就能用啦～"))
            } else {
                // 今日已签到时直接读内存态 calendar 打开对应弹窗，不拉网络。
                val currentCalendar = state.value.calendar
                val bizDate = currentSignInCalendarDate()
                // The cached calendar is trusted only if it was signed for the current business
                // date, compared as the LocalDate string. A calendar from before midnight falls
                // through to a network fetch.
                if (
                    currentCalendar != null &&
                    currentCalendar.signedInToday &&
                    currentCalendar.lastSignInDate == bizDate.toString()
                ) {
                    updateState {
                        copy(
                            dialogState = SignInDialogState.AlreadySigned(
                                consecutiveDays = calendar?.consecutiveDays ?: 0,
                            ),
                        )
                    }
                } else {
                    val ownerKey = signInCalendarOwnerKey(authRepository.loginState.value)
                    launchSignInCalendarRequest(
                        ownerKey = ownerKey,
                        bizDate = bizDate,
                    ) {
                        val result = getSignInRewardPreviewUseCase()
                        // The owner or business date may have changed while the preview was
                        // loading. In that case the result is discarded instead of opening a
                        // dialog for a stale session.
                        if (!isCurrentSignInCalendarRequest(ownerKey, bizDate)) {
                            return@launchSignInCalendarRequest
                        }
                        result.fold(
                            ifLeft = { error ->
                                log.w { "load SignIn Reward Preview failed: ${error.message}" }
                                clearSignInCalendarCache(ownerKey)
                                poseEffect(WelfareEffect.ShowMessage(error.message))
                            },
                            ifRight = { calendar ->
                                val dialogState = if (calendar.signedInToday) {
                                    SignInDialogState.AlreadySigned(calendar.consecutiveDays)
                                } else {
                                    // The double-reward entry is offered only when a reward for
                                    // today can be resolved from the calendar.
                                    val todayReward = todaySignInReward(calendar)
                                    SignInDialogState.Available(
                                        calendarDays = calendar.days,
                                        vipDays = calendar.vipDays,
                                        consecutiveDays = calendar.consecutiveDays,
                                        todayReward = todayReward,
                                        showDoubleRewardEntry = todayReward != null,
                                        doubleRewardClaimed = calendar.signedInToday &&
                                            calendar.doubleScoreStatus == 1,
                                    )
                                }
                                updateState {
                                    copy(calendar = calendar, dialogState = dialogState)
                                }
                            },
                        )
                    }
                }
            }
        }
        // Dismissing leaves the calendar intact so reopening the dialog can use the in-memory
        // shortcut.
        actionHandlers[WelfareAction.DismissSignInDialog::class] = {
            // 不碰 calendar；签到记录由任务完成 / 签到成功后的 loadData 持续刷新。
            updateState { copy(dialogState = SignInDialogState.Hidden) }
        }
        // isSigningIn is reset on both outcomes. Success also reloads tasks and the calendar.
        actionHandlers[WelfareAction.SignIn::class] = {
            updateState { copy(isSigningIn = true) }
            val result = signInUseCase()
            result.fold(
                ifLeft = { error ->
                    updateState { copy(isSigningIn = false) }
                    poseEffect(WelfareEffect.ShowMessage(error.message))
                },
                ifRight = { signInResult ->
                    updateState {
                        // 弹窗切到签到成功态。
                        copy(
                            isSigningIn = false,
                            dialogState = SignInDialogState.JustSigned(
                                calendarDays = signInResult.calendarDays,
                                vipDays = signInResult.vipDays,
                                consecutiveDays = signInResult.consecutiveDays,
                                todayReward = signInResult.reward,
                                doubleReward = signInResult.doubleReward,
                                autoRefreshRemainingSeconds = signInResult.autoRefreshRemainingSeconds,
                            ),
                        )
                    }
                    loadData()
                },
            )
            Unit
        }

        // ============================================================
        // 签到双倍 ad（弹窗内可选双倍获取）
        // ============================================================
        actionHandlers[WelfareAction.WatchSignInDoubleAd::class] = {
            val loginState = authRepository.loginState.value
            if (loginState !is LoginState.LoggedIn) {
                poseEffect(WelfareEffect.ShowMessage("请先登录后再签到"))
            } else {
                @OptIn(ExperimentalUuidApi::class)
                val nonce = Uuid.random().toString()
                // The nonce is registered before the ad is shown, so a settlement or timeout
                // carrying it is recognised as the sign-in double flow. It is removed again if the
                // ad fails to show, so no orphan entry remains.
                pendingSignInDoubleNonces.add(nonce)
                // customData is the user id as a string, or null when the logged-in state has
                // none.
                val customData = loginState.userId?.toString()
                adOverlay.show(RewardedAdRequest(customData = customData, nonce = nonce)) { shown ->
                    if (!shown) {
                        pendingSignInDoubleNonces.remove(nonce)
                        poseEffect(WelfareEffect.ShowMessage("广告暂时不可用，请稍后再试"))
                    }
                    // 展示成功时等待广告结算事件，再调 signIn(double)
                }
            }
        }

        // ============================================================
        // 任务
        // ============================================================
        actionHandlers[WelfareAction.CompleteTask::class] = {
            backgroundScope.launch {
                if (it.task.taskType == TaskType.WatchAd) {
                    completeWatchAdTask(it.task)
                } else {
                    completeNormalTask(it)
                }
            }
        }
        actionHandlers[WelfareAction.ReportShare::class] = {
            backgroundScope.launch {
                // The `when` is exhaustive over ShareChannel, so adding a channel fails
                // compilation until it is mapped here.
                val type = when (it.channel) {
                    ShareChannel.QQ -> 1
                    ShareChannel.WECHAT -> 2
                }
                reportShareUseCase(type).fold(
                    ifLeft = { error -> poseEffect(WelfareEffect.ShowMessage(error.message)) },
                    ifRight = { bonusCoinBalance ->
                        // 先发奖励成功 Toast；再重拉数据。
                        poseEffect(WelfareEffect.ShowMessage("分享成功，奖励已获得！"))
                        refreshAfterAction()
                    },
                )
            }
        }

        // ============================================================
        // 其它
        // ============================================================
        actionHandlers[WelfareAction.NavigateToHome::class] = {
            poseEffect(WelfareEffect.NavigateToHome)
        }
        // Without login, only the login overlay is shown, and no navigation follows it
        // automatically.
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
        actionHandlers[WelfareAction.ShowExchangeSheet::class] = {
            // 兑换 sheet：首次打开时懒加载 VIP 套餐与钱包余额；已加载过（vipPlans != null）则直接复开。
            if (state.value.vipPlans == null) {
                backgroundScope.launch {
                    // The wallet balance loads concurrently with the plans. A wallet failure
                    // becomes null, which keeps the existing balance instead of overwriting it.
                    val walletDeferred = backgroundScope.async {
                        getVipCenterInfoUseCase().getOrNull()?.bonusCoinBalance
                    }
                    val result = getVipPlansUseCase()
                    result.fold(
                        ifLeft = {
                            walletDeferred.await()
                            poseEffect(WelfareEffect.ShowMessage("网络异常，请稍后重试"))
                        },
                        ifRight = { plans ->
                            val walletBalance = walletDeferred.await()
                            updateState {
                                copy(
                                    vipExchangeDialog = vipExchangeDialog.copy(
                                        plans = plans,
                                        userWalletBalance = walletBalance ?: userWalletBalance,
                                    ),
                                )
                            }
                        },
                    )
                }
            }
            updateState { copy(exchangeSheetVisible = true) }
        }

        actionHandlers[WelfareAction.DismissExchangeSheet::class] = {
            updateState {
                copy(
                    exchangeSheetVisible = false,
                    vipExchangeDialog = vipExchangeDialog.copy(
                        selectedPlanId = null,
                        showExchangeConfirmDialog = false,
                        lastErrorMessage = null,
                        entitlementPolling = false,
                        resultLevelName = null,
                    ),
                )
            }
        }

        // ============================================================
        // 任务行动钩子：跳转注册页
        // ============================================================
        actionHandlers[WelfareAction.NavigateToRegister::class] = {
            poseEffect(WelfareEffect.NavigateToRegister)
        }

        // ============================================================
        // 广告奖励结算订阅
        // ============================================================
        // 广告结算监听
        backgroundScope.launch {
            observeAdReward.settled(TaskReward).collect { settled ->
                if (settled.requestNonce in pendingSignInDoubleNonces) {
                    pendingSignInDoubleNonces.remove(settled.requestNonce)
                    updateState { copy(isSigningIn = true) }
                    val signInResult = signInUseCase(double = true, reward = true)
                    signInResult.fold(
                        ifLeft = { error ->
                            updateState { copy(isSigningIn = false) }
                            poseEffect(WelfareEffect.ShowMessage(error.message))
                        },
                        ifRight = { result ->
                            updateState {
                                copy(
                                    isSigningIn = false,
                                    dialogState = SignInDialogState.JustSigned(
                                        calendarDays = result.calendarDays,
                                        vipDays = result.vipDays,
                                        consecutiveDays = result.consecutiveDays,
                                        todayReward = result.reward,
                                        doubleReward = result.doubleReward,
                                        autoRefreshRemainingSeconds = result.autoRefreshRemainingSeconds,
                                    ),
                                )
                            }
                            poseEffect(WelfareEffect.ShowMessage("双倍签到成功"))
                            loadData() // 立刻刷新列表状态
                        },
                    )
                    // Sign-in settlements stop here and never fall through to task completion.
                    return@collect
                }

                // Any settlement not matching a sign-in nonce is credited to the first uncompleted
                // WatchAd task. If there is none, the event is ignored.
                val watchAdTaskId = state.value.allTasks.firstOrNull {
                    it.taskType == TaskType.WatchAd && !it.isCompleted
                }?.id ?: return@collect
                val completeResult = completeTaskUseCase(
                    taskId = watchAdTaskId,
                    nonce = settled.requestNonce,
                    gmtValue = settled.gmtValue,
                )
                completeResult.fold(
                    ifLeft = { error -> poseEffect(WelfareEffect.ShowMessage(error.message)) },
                    ifRight = { result ->
                        val message = result.message.ifBlank { "任务完成" }
                        poseEffect(WelfareEffect.TaskCompleteSuccess(message))
                        loadData()
                    },
                )
            }
        }

        // 广告结算超时
        backgroundScope.launch {
            observeAdReward.timeouts(TaskReward).collect { timeout ->
                if (timeout.requestNonce in pendingSignInDoubleNonces) {
                    pendingSignInDoubleNonces.remove(timeout.requestNonce)
                    poseEffect(WelfareEffect.ShowMessage("双倍签到大概率成功，若1分钟没到账，可重试"))
                    return@collect
                }
                poseEffect(WelfareEffect.ShowMessage("奖励服务异常，请稍后重试"))
            }
        }
    }

    /** 清空签到日历缓存及签到相关状态。 */
    private fun clearSignInState(ownerKey: String) {
        clearSignInCalendarCache(ownerKey)
        updateState {
            copy(
                hasSignedInToday = false,
                consecutiveSignInDays = 0,
                todaySignInReward = 0,
            )
        }
    }

    /** 取消进行中的日历请求，并把缓存归属切到 [ownerKey]。 */
    private fun clearSignInCalendarCache(ownerKey: String) {
        cancelSignInCalendarRequest()
        // The owner is switched but the date is left null, so isSignInCalendarCacheValid stays
        // false until a successful preload sets the date.
        signInCalendarCacheOwnerKey = ownerKey
        signInCalendarCacheDate = null
        updateState {
            copy(
                calendar = null,
                isCalendarLoading = false,
                calendarLoadFailed = false,
            )
        }
    }

    private fun preloadSignInRewardPreviewIfNeeded() {
        val ownerKey = signInCalendarOwnerKey(authRepository.loginState.value)
        val bizDate = currentSignInCalendarDate()
        if (isSignInCalendarCacheValid(ownerKey, bizDate)) return
        if (signInCalendarJob?.isActive == true && signInCalendarRequestKey == ownerKey to bizDate) return

        launchSignInCalendarRequest(ownerKey, bizDate) {
            getSignInRewardPreviewUseCase().fold(
                ifLeft = { error ->
                    log.w { "preload Sign-in Reward Preview failed: ${error.message}" }
                    clearSignInCalendarCache(ownerKey)
                },
                ifRight = { calendar ->
                    if (!isCurrentSignInCalendarRequest(ownerKey, bizDate)) return@launchSignInCalendarRequest
                    signInCalendarCacheOwnerKey = ownerKey
                    signInCalendarCacheDate = bizDate
                    updateState {
                        // A hidden dialog stays hidden. An open dialog is refreshed with the new
                        // calendar so it doesn't show stale days.
                        if (dialogState is SignInDialogState.Hidden) {
                            copy(calendar = calendar)
                        } else {
                            copy(calendar = calendar, dialogState = dialogState.withCalendar(calendar))
                        }
                    }
                },
            )
        }
    }

    // The cache is valid only when a calendar is held and both its owner and business date match.
    // A missing calendar is always invalid.
    private fun isSignInCalendarCacheValid(
        ownerKey: String,
        bizDate: LocalDate,
    ): Boolean = state.value.calendar != null &&
        signInCalendarCacheOwnerKey == ownerKey &&
        signInCalendarCacheDate == bizDate

    // The fields are cleared before cancelling, so the cancelled job's completion handler sees a
    // different job and leaves the state alone.
    private fun cancelSignInCalendarRequest() {
        val job = signInCalendarJob
        signInCalendarJob = null
        signInCalendarRequestKey = null
        job?.cancel()
    }

    private fun launchSignInCalendarRequest(
        ownerKey: String,
        bizDate: LocalDate,
        request: suspend () -> Unit,
    ) {
        // Only one calendar request is in flight at a time. Any new request replaces the previous
        // one, whatever its key.
        cancelSignInCalendarRequest()
        val job = backgroundScope.launch {
            request()
        }
        signInCalendarRequestKey = ownerKey to bizDate
        signInCalendarJob = job
        // This only clears the bookkeeping if this job is still the current one. Otherwise an
        // older job finishing late would wipe the key of its replacement, and the dedupe in
        // preloadSignInRewardPreviewIfNeeded would miss.
        job.invokeOnCompletion {
            if (signInCalendarJob === job) {
                signInCalendarJob = null
                signInCalendarRequestKey = null
            }
        }
    }

    private fun loadData() {
        invalidateSignInCalendarCacheIfNeeded()
        val loginState = authRepository.loginState.value
        val sessionKey = welfareSessionKey(loginState)
        val bizDate = currentSignInCalendarDate()
        val requestKey = sessionKey to bizDate
        // A load for the same session and business date that is still running is reused rather
        // than restarted. The session is part of the key, so a quick account switch on the same
        // day still cancels the old load and starts a new one.
        if (loadJob?.isActive == true && loadRequestKey == requestKey) return

        loadJob?.cancel()
        loadRequestKey = requestKey

        val loggedIn = loginState is LoginState.LoggedIn
        // This is computed before launch from the previous completed load. A null value means
        // nothing has loaded yet, so only a logged-out to logged-in transition counts as the first
        // logged-in load.
        val firstLoggedInLoad = lastLoadedLoggedIn == false && loggedIn
        loadJob = backgroundScope.launch {
            val ownerKey = signInCalendarOwnerKey(loginState)
            // 仅在登录态下拉任务列表，避免访客/未登录态出现 401 弹回登录。
            val allTasks: List<WelfareTask> = if (loggedIn) {
                getTaskListUseCase().fold(
                    ifLeft = { error ->
                        if (loadRequestKey != requestKey) return@launch
                        // 任务列表获取失败以 Failed 呈现（含错误文案 + 重试）。
                        updateState { copy(loadResult = LoadResult.Failed(error.message)) }
                        return@launch
                    },
                    ifRight = { it },
                )
            } else {
                emptyList()
            }
            // A newer loadData call overwrites loadRequestKey, so a mismatch here means this
            // response belongs to an older session or date and is dropped.
            if (loadRequestKey != requestKey) return@launch

            updateState { copy(allTasks = allTasks, loadResult = LoadResult.Loaded) }
            // This is updated only after a non-stale successful load, so a failed task-list fetch
            // keeps the previous value for the next first-login check.
            lastLoadedLoggedIn = loggedIn

            // 登录后的首次加载清缓存并强制重拉签到日历；其余情况缓存有效时跳过。
            if (loggedIn) {
                // On the first load after login, the cache is cleared so that the preload below
                // always refetches, even if an earlier calendar looked valid for this key.
                if (firstLoggedInLoad) clearSignInCalendarCache(ownerKey)
                preloadSignInRewardPreviewIfNeeded()
            }

            autoCompleteRegisterTaskIfNeeded(allTasks)
        }
    }

    private suspend fun autoCompleteRegisterTaskIfNeeded(list: List<WelfareTask>) {
        // Only the first uncompleted Register task is completed. Success triggers a reload, and on
        // that reload the task is completed and no longer matches, so this does not loop.
        val registerTask = list.firstOrNull { it.taskType == TaskType.Register && !it.isCompleted } ?: return
        val result = completeTaskUseCase(taskId = registerTask.id)
        result.fold(
            ifLeft = { error -> log.w { "自动完成注册任务失败: $error" } },
            ifRight = { refreshAfterAction() },
        )
    }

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

    private suspend fun completeWatchAdTask(task: WelfareTask) {
        val taskCode = task.taskCode
        // A WatchAd task without a task code cannot start an ad, so only a message is shown.
        if (taskCode == null) {
            poseEffect(WelfareEffect.ShowMessage("该任务暂不可用，请稍后重试"))
            return
        }
        adTaskRewardRunner.run(taskCode).collect { outcome ->
            when (outcome) {
                // A guest watch grants nothing, so no message or refresh is shown.
                AdTaskOutcome.GuestWatched -> Unit
                is AdTaskOutcome.Granted -> {
                    poseEffect(WelfareEffect.TaskCompleteSuccess(outcome.message ?: "任务完成"))
                    refreshAfterAction()
                }
                is AdTaskOutcome.Pending -> poseEffect(
                    WelfareEffect.ShowMessage(outcome.message ?: "奖励发放中,请稍候"),
                )
                is AdTaskOutcome.TimedOut -> {
                    // A timeout still refreshes, since the reward may already have been applied on
                    // the server.
                    poseEffect(WelfareEffect.ShowMessage(outcome.message ?: "奖励将自动到账,请稍后查看"))
                    refreshAfterAction()
                }
                is AdTaskOutcome.Failed -> poseEffect(WelfareEffect.ShowMessage(outcome.message))
            }
        }
    }

    // This goes through loadData's dedupe. If a load with the same session and date is already
    // running, no second request starts.
    private fun refreshAfterAction() {
        loadData()
    }
}
