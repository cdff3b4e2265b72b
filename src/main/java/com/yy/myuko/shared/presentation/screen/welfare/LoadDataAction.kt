/*
 * Runs one welfare-page load. It starts the catalog, task center and plan fetches at once on the
 * given scope, plus the VIP fetch when logged in. A watch-progress fetch starts only after the
 * task list shows a watch-duration reward task. Once all results arrive, it checks the model's
 * current request key, session key and sign-in calendar date against the snapshot passed to the
 * constructor. Only if all three still match does it post error messages, build membership and
 * wallet values, merge them into the view state, clear the model's load bookkeeping and start
 * follow-up actions; otherwise the results are dropped and the model is untouched.
 */
package com.yy.myuko.shared.presentation.screen.welfare

import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.membership.model.MembershipStatus
import com.yy.myuko.shared.domain.welfare.model.TaskType
import com.yy.myuko.shared.domain.welfare.model.WalletInfo
import com.yy.myuko.shared.domain.welfare.model.parseVipExpireTime
import com.yy.myuko.shared.domain.welfare.model.toExchangePlanGroup
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.datetime.LocalDate

/** 一次有效加载请求；完成阶段需要逐项重新校验这里的会话与日期快照 */
internal class LoadDataAction(
    private val isLoggedIn: Boolean,
    private val model: WelfareViewModel,
    private val requestKey: Pair<String, LocalDate>,
    private val authSessionKey: String,
    private val requestDate: LocalDate,
    private val shouldAutoCompleteRegisterTask: Boolean,
    private val loginState: LoginState
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val catalogDeferred = scope.async { fetchCatalog(model) }
        val taskCenterDeferred = scope.async { fetchTaskCenter(model) }
        val plansDeferred = scope.async { fetchPlans(model) }
        // When logged out no VIP fetch runs, so vipInfoResult stays null and can neither report an
        // error nor supply a balance.
        val vipInfoDeferred = if (isLoggedIn) {
            scope.async { fetchVipInfo(model) }
        } else {
            null
        }
        // The catalog result itself is not read; awaiting it only makes the commit wait for this
        // fetch, and the commit then reads model.membershipRepository.catalog.
        catalogDeferred.await()
        val taskCenterResult = taskCenterDeferred.await()
        val taskCenterInfo = taskCenterResult.getOrNull()
        // 仅当任务列表包含观看时长奖励任务时才并行拉取今日观看进度
        val watchProgressDeferred = if (
            isLoggedIn &&
            taskCenterInfo?.tasks?.any { it.taskType == TaskType.WatchDurationReward } == true
        ) {
            // This fetch can start only after the task center result is in, so it overlaps only
            // with the plan and VIP fetches still pending.
            scope.async { fetchWatchProgress(model) }
        } else {
            null
        }
        val plansResult = plansDeferred.await()
        val vipInfoResult = vipInfoDeferred?.await()
        val watchProgressResult = watchProgressDeferred?.await()
        val watchProgressInfo = watchProgressResult?.getOrNull()

        // 加载期间生效 session、请求或日期可能已变化；
        // 提交前重新校验，避免把旧请求的结果写进新的状态。
        if (model.loadRequestKey == requestKey &&
            welfareSessionKey(model.authRepository.loginState.value) == authSessionKey &&
            model.currentSignInCalendarDate() == requestDate
        ) {
            // 错误 Effect 与其他状态提交都位于会话校验之后，避免旧请求提示失败。
            (taskCenterResult.leftOrNull() ?: plansResult.leftOrNull() ?: vipInfoResult?.leftOrNull())?.let {
                model.poseEffect(WelfareEffect.ShowMessage(it.message))
            }
            // A watch-progress failure posts its own fixed message apart from the one above, so a
            // single load can show up to two messages.
            watchProgressResult?.leftOrNull()?.let {
                model.poseEffect(WelfareEffect.ShowMessage("今日观看进度获取失败，请稍后重试"))
            }

            // 转为可展示模型
            val vipInfo = vipInfoResult?.getOrNull()
            val plansResponse = plansResult.getOrNull()
            val exchangePlanGroups = plansResponse?.groups
                .orEmpty()
                .map { group -> group.toExchangePlanGroup() }

            val membershipStatus = if (isLoggedIn) {
                // The level id is kept only when isVip is true, and expiry is parsed only when a
                // level id exists, so a non-VIP response never yields an expiry time.
                val currentLevelId = if (vipInfo?.isVip == true) vipInfo.currentLevelId else null
                MembershipStatus(
                    currentLevelId = currentLevelId,
                    expireTime = if (currentLevelId != null) {
                        parseVipExpireTime(vipInfo?.expireTime)
                    } else {
                        null
                    }
                )
            } else {
                MembershipStatus(currentLevelId = null, expireTime = null)
            }
            val previousWallet = model.state.value.walletInfo
            // The VIP balance wins over the task center balance; if neither is available, the
            // previous wallet is kept as is.
            val coinBalance = when {
                vipInfo != null -> vipInfo.coinBalance
                taskCenterInfo != null -> taskCenterInfo.coinBalance
                else -> null
            }
            val walletInfo = coinBalance?.let {
                // Only coinBalance is refreshed; the three totals carry over from the previous
                // wallet, or become 0 when there was none.
                WalletInfo(
                    coinBalance = it,
                    totalCharged = previousWallet?.totalCharged ?: 0,
                    totalEarned = previousWallet?.totalEarned ?: 0,
                    totalSpent = previousWallet?.totalSpent ?: 0
                )
            } ?: previousWallet
            val cachedCatalog = model.membershipRepository.catalog.value
            val currentLevel = cachedCatalog?.findById(membershipStatus.currentLevelId)
            val tasks = taskCenterInfo?.tasks.orEmpty()
            val todaySigned = taskCenterInfo?.todaySigned == true
            val currentSignDays = taskCenterInfo?.currentSignDays ?: 0
            val continuousSignDays = taskCenterInfo?.continuousSignDays ?: 0

            model.updateState { current ->
                // 后端 refresh 成功后，可能用新数据替换了 calendar；只有 client date + session
                // 都未变化时，下列乐观状态才仍然代表同一次用户动作。
                val preserveOptimisticSignInState = current.calendar != null &&
                    model.signInCalendarCacheOwnerKey == signInCalendarOwnerKey(loginState) &&
                    model.signInCalendarCacheDate == requestDate
                val resolvedTodaySigned = todaySigned || (preserveOptimisticSignInState && current.todaySigned)
                // Keeping the optimistic state means todaySigned is OR-ed and the day counts take
                // the larger value; for example, a server continuousSignDays of 3 against an
                // optimistic 4 keeps 4, but without the preserve flag the server's 3 is used.
                val resolvedContinuousSignDays = max(
                    continuousSignDays,
                    if (preserveOptimisticSignInState) current.continuousSignDays else 0
                )
                current.copy(
                    isLoading = false,
                    tasks = tasks,
                    walletInfo = walletInfo,
                    exchangeGroups = exchangePlanGroups,
                    catalog = cachedCatalog,
                    currentLevel = currentLevel,
                    membershipStatus = membershipStatus,
                    todaySigned = resolvedTodaySigned,
                    currentSignDays = max(
                        currentSignDays,
                        if (preserveOptimisticSignInState) current.currentSignDays else 0
                    ),
                    continuousSignDays = resolvedContinuousSignDays,
                    viewCredit = taskCenterInfo?.viewCredit ?: 0,
                    watchDurationProgress = watchProgressInfo,
                    calendar = current.calendar
                        ?.let { currentCalendar ->
                            currentCalendar.copy(
                                todaySigned = resolvedTodaySigned,
                                continuousSignDays = resolvedContinuousSignDays
                            )
                        }
                )
            }
            model.currentLevelIdFlow.value = membershipStatus.currentLevelId
            model.lastLoadedLoggedIn = isLoggedIn
            // These fields are cleared only on a successful commit, so a stale action that fails
            // the check leaves a newer request's bookkeeping in place.
            model.loadJob = null
            model.loadRequestKey = null
            model.preloadSignInRewardPreviewIfNeeded()
            // Auto-completion receives the task list that was just loaded and runs only when the
            // constructor flag asked for it.
            if (shouldAutoCompleteRegisterTask) {
                model.autoCompleteRegisterTaskIfNeeded(tasks)
            }
        }
    }
}
