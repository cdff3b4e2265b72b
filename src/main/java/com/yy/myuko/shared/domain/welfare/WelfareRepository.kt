/*
 * Declares the domain contract for welfare features: wallet, task center, sign-in, watch-time
 * progress, VIP center and plans, invites, the activity hub, coin subscriptions and privilege
 * supply config. Every operation is a suspend call that returns an Either, with a WelfareError on
 * the left and the feature's model on the right. Callers therefore handle failure as a returned
 * value rather than through a separate error channel.
 */
package com.yy.myuko.shared.domain.welfare

import arrow.core.Either
import com.yy.myuko.shared.domain.welfare.error.WelfareError
import com.yy.myuko.shared.domain.welfare.model.BindInviteCodeResult
import com.yy.myuko.shared.domain.welfare.model.ClaimResult
import com.yy.myuko.shared.domain.welfare.model.InviteInfo
import com.yy.myuko.shared.domain.welfare.model.PrivilegeSupplyConfig
import com.yy.myuko.shared.domain.welfare.model.ReportShareResult
import com.yy.myuko.shared.domain.welfare.model.SignInCalendar
import com.yy.myuko.shared.domain.welfare.model.SignInResult
import com.yy.myuko.shared.domain.welfare.model.SubscribeResult
import com.yy.myuko.shared.domain.welfare.model.TaskCenterInfo
import com.yy.myuko.shared.domain.welfare.model.TaskCompleteResult
import com.yy.myuko.shared.domain.welfare.model.VipCenterInfo
import com.yy.myuko.shared.domain.welfare.model.VipPlansResult
import com.yy.myuko.shared.domain.welfare.model.WalletInfo
import com.yy.myuko.shared.domain.welfare.model.WatchDurationProgress
import com.yy.myuko.shared.domain.welfare.model.WelfareHub

// ─── 领域仓库协议 ─────────────────────────────────────────────────────────

interface WelfareRepository {
    suspend fun getWalletInfo(): Either<WelfareError, WalletInfo>
    /**
     * tabCode defaults to null, so callers may omit it; what a null tab selects is left to the
     * implementation.
     */
    suspend fun getTaskList(tabCode: String? = null): Either<WelfareError, TaskCenterInfo>
    /**
     * All three identifiers are nullable, so an implementation has to accept any of them being
     * absent.
     */
    suspend fun completeTask(taskCode: String?, taskId: String?, token: String?): Either<WelfareError, TaskCompleteResult>
    /**
     * Both the activity id and the stage id are required, non-null strings.
     */
    suspend fun claimActivity(activityId: String, stageId: String): Either<WelfareError, ClaimResult>
    suspend fun reportShare(shareChannel: String): Either<WelfareError, ReportShareResult>
    suspend fun getSignInRewardPreview(): Either<WelfareError, SignInCalendar>
    suspend fun signIn(): Either<WelfareError, SignInResult>
    /**
     * Returns the same WatchDurationProgress type as getWatchProgressStatus, so a report and a
     * status read yield the same shape.
     */
    suspend fun reportWatchProgress(contentId: String, sessionId: String, position: Int): Either<WelfareError, WatchDurationProgress>
    suspend fun getWatchProgressStatus(): Either<WelfareError, WatchDurationProgress>
    suspend fun getVipCenterInfo(): Either<WelfareError, VipCenterInfo>
    suspend fun getInviteInfo(): Either<WelfareError, InviteInfo>
    suspend fun bindInviteCode(inviteCode: String): Either<WelfareError, BindInviteCodeResult>
    suspend fun getActivityHub(): Either<WelfareError, WelfareHub>
    suspend fun getVipPlans(): Either<WelfareError, VipPlansResult>
    suspend fun subscribeWithCoins(productId: String): Either<WelfareError, SubscribeResult>
    suspend fun getPrivilegeSupplyConfig(): Either<WelfareError, PrivilegeSupplyConfig>
}
