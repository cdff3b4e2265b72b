/*
 * Immutable view state for the welfare screen, holding the sign-in calendar, task list, wallet,
 * ad-reward and exchange-sheet flags, and membership progress. The properties in the body are
 * getters, not stored fields, so each access recomputes its result from the constructor values.
 * Updates therefore only need to change the raw fields, typically through copy.
 */
package com.yy.myuko.shared.presentation.screen.welfare

import androidx.compose.runtime.Stable
import com.yy.myuko.shared.domain.membership.model.MembershipCatalog
import com.yy.myuko.shared.domain.membership.model.MembershipLevel
import com.yy.myuko.shared.domain.membership.model.MembershipStatus
import com.yy.myuko.shared.domain.welfare.model.ExchangePlanGroup
import com.yy.myuko.shared.domain.welfare.model.SignInCalendar
import com.yy.myuko.shared.domain.welfare.model.SignInMilestone
import com.yy.myuko.shared.domain.welfare.model.TaskDisplay
import com.yy.myuko.shared.domain.welfare.model.TaskLadder
import com.yy.myuko.shared.domain.welfare.model.TaskRewardType
import com.yy.myuko.shared.domain.welfare.model.TaskType
import com.yy.myuko.shared.domain.welfare.model.WalletInfo
import com.yy.myuko.shared.domain.welfare.model.WatchDurationProgress
import com.yy.myuko.shared.domain.welfare.model.WelfareTask
import com.yy.myuko.shared.domain.welfare.model.getEffectiveLadder

/** View state for the welfare screen. */
@Stable
data class WelfareState(
    val isLoggedIn: Boolean = true,
    val isLoading: Boolean = true,
    val calendar: SignInCalendar? = null,
    val tasks: List<WelfareTask> = emptyList(),
    val walletInfo: WalletInfo? = null,
    val isSigningIn: Boolean = false,
    val isSignInDialogVisible: Boolean = false,
    val isCalendarLoading: Boolean = false,
    val isCalendarLoadFailed: Boolean = false,
    val rewardAnimValue: Float? = null,
    val rewardAnimType: TaskRewardType = TaskRewardType.Coin,
    val isAdDoubleAvailable: Boolean = false,
    val isAdDoubled: Boolean = false,
    val isAdLoading: Boolean = false,
    val isExchangeSheetVisible: Boolean = false,
    val exchangePreferredLevelId: String? = null,
    val exchangeGroups: List<ExchangePlanGroup> = emptyList(),
    // Membership progress.
    val catalog: MembershipCatalog? = null,
    val currentLevel: MembershipLevel? = null,
    val membershipStatus: MembershipStatus = MembershipStatus(null, null),
    val todaySigned: Boolean = false,
    val currentSignDays: Int = 0,
    val continuousSignDays: Int = 0,
    val viewCredit: Long = 0L,
    val watchDurationProgress: WatchDurationProgress? = null,
) {
    /**
     * Reads as 0 while walletInfo is null, such as before the wallet has loaded.
     */
    val coinBalance: Long get() = walletInfo?.coinBalance ?: 0L

    /**
     * Logged-in users never see Register tasks. Logged-out users get the full list unchanged.
     */
    val visibleTasks: List<WelfareTask>
        get() = if (isLoggedIn) tasks.filter { it.taskType != TaskType.Register } else tasks

    /** Visible tasks without the watch-video membership task. */
    val dailyTasksExcludingWatchVideo: List<WelfareTask>
        get() {
            // With no watch-video task, the visible list is returned as is rather than filtered.
            val id = watchVideoMembershipTask?.id ?: return visibleTasks
            // Matches by id, so every visible task sharing that id is dropped, not just the first.
            return visibleTasks.filter { it.id != id }
        }

    /** Day number → milestone of the sign-in task. */
    val signInMilestonesByDay: Map<Int, SignInMilestone>
        get() = tasks.firstOrNull { it.taskType == TaskType.SignIn }?.signInMilestones
            .orEmpty().associateBy { it.day }

    /**
     * Takes the first SignIn task only. It yields 0 when there is no such task or its rewardAmount
     * is null.
     */
    val signInTaskReward: Int
        get() = tasks.firstOrNull { it.taskType == TaskType.SignIn }?.rewardAmount?.toInt() ?: 0

    /** The watch-video membership task: the first card task that has an effective ladder. */
    val watchVideoMembershipTask: WelfareTask?
        get() = tasks.firstOrNull { it.display == TaskDisplay.Card && it.getEffectiveLadder() != null }

    /**
     * Looks up the ladder that picked the task a second time, so the task search and the ladder
     * computation both run again on each read.
     */
    val watchVideoLadder: TaskLadder?
        get() = watchVideoMembershipTask?.let { it.getEffectiveLadder() }
}
