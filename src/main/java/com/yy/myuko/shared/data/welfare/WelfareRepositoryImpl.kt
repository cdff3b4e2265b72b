package com.yy.myuko.shared.data.welfare

import arrow.core.Either
import com.yy.myuko.shared.data.welfare.api.WelfareApi
import com.yy.myuko.shared.data.welfare.mapper.toDomain
import com.yy.myuko.shared.data.welfare.mapper.toPrivilegeSupplyConfig
import com.yy.myuko.shared.data.welfare.model.BindInviteCodeRequest
import com.yy.myuko.shared.data.welfare.model.ClaimActivityRequest
import com.yy.myuko.shared.data.welfare.model.SubscribeRequest
import com.yy.myuko.shared.data.welfare.model.TaskCompleteRequest
import com.yy.myuko.shared.data.welfare.model.WatchProgressReportRequest
import com.yy.myuko.shared.domain.welfare.WelfareRepository
import com.yy.myuko.shared.domain.welfare.error.WelfareError
import com.yy.myuko.shared.domain.welfare.error.toWelfareError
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

/**
 * WelfareRepository 实现，将 DomainError 映射为 WelfareError。
 */
class WelfareRepositoryImpl(
    private val welfareApi: WelfareApi
) : WelfareRepository {

    /**
     * This is the pattern the following methods repeat. Both fold branches build a new Either
     * because the declared return type needs WelfareError on the left, while the API's Left holds
     * a different error type that toWelfareError converts.
     */
    override suspend fun getActivityHub(): Either<WelfareError, WelfareHub> =
        welfareApi.getActivityHub().fold(
            ifLeft = { Either.Left(it.toWelfareError()) },
            ifRight = { Either.Right(it.toDomain()) }
        )

    override suspend fun getWalletInfo(): Either<WelfareError, WalletInfo> =
        welfareApi.getWalletInfo().fold(
            ifLeft = { Either.Left(it.toWelfareError()) },
            ifRight = { Either.Right(it.toDomain()) }
        )

    override suspend fun getSignInRewardPreview(): Either<WelfareError, SignInCalendar> =
        welfareApi.getSignInRewardPreview().fold(
            ifLeft = { Either.Left(it.toWelfareError()) },
            ifRight = { Either.Right(it.toDomain()) }
        )

    override suspend fun getVipCenterInfo(): Either<WelfareError, VipCenterInfo> =
        welfareApi.getVipCenterInfo().fold(
            ifLeft = { Either.Left(it.toWelfareError()) },
            ifRight = { Either.Right(it.toDomain()) }
        )

    override suspend fun getVipPlans(): Either<WelfareError, VipPlansResult> =
        welfareApi.getVipPlans().fold(
            ifLeft = { Either.Left(it.toWelfareError()) },
            ifRight = { Either.Right(it.toDomain()) }
        )

    /**
     * tabCode is forwarded exactly as given, including null. This method applies no default tab of
     * its own.
     */
    override suspend fun getTaskList(tabCode: String?): Either<WelfareError, TaskCenterInfo> =
        welfareApi.getTaskList(tabCode).fold(
            ifLeft = { Either.Left(it.toWelfareError()) },
            ifRight = { Either.Right(it.toDomain()) }
        )

    override suspend fun getWatchProgressStatus(): Either<WelfareError, WatchDurationProgress> =
        welfareApi.getWatchProgressStatus().fold(
            ifLeft = { Either.Left(it.toWelfareError()) },
            ifRight = { Either.Right(it.toDomain()) }
        )

    override suspend fun getInviteInfo(): Either<WelfareError, InviteInfo> =
        welfareApi.getInviteInfo().fold(
            ifLeft = { Either.Left(it.toWelfareError()) },
            ifRight = { Either.Right(it.toDomain()) }
        )

    override suspend fun getPrivilegeSupplyConfig(): Either<WelfareError, PrivilegeSupplyConfig> =
        welfareApi.getTaskConfig(PrivilegeSupplyConfig.TASK_CODE.code).fold(
            ifLeft = { Either.Left(it.toWelfareError()) },
            ifRight = { Either.Right(it.toPrivilegeSupplyConfig()) }
        )

    override suspend fun signIn(): Either<WelfareError, SignInResult> =
        welfareApi.signIn().fold(
            ifLeft = { Either.Left(it.toWelfareError()) },
            ifRight = { Either.Right(it.toDomain()) }
        )

    /**
     * Both identifiers are copied unchanged into ClaimActivityRequest. Empty strings are not
     * rejected here, so they reach the API as passed.
     */
    override suspend fun claimActivity(activityId: String, stageId: String): Either<WelfareError, ClaimResult> =
        welfareApi.claimActivity(
            request = ClaimActivityRequest(activityId = activityId, stageId = stageId)
        ).fold(
            ifLeft = { Either.Left(it.toWelfareError()) },
            ifRight = { Either.Right(it.toDomain()) }
        )

    override suspend fun bindInviteCode(inviteCode: String): Either<WelfareError, BindInviteCodeResult> =
        welfareApi.bindInviteCode(
            request = BindInviteCodeRequest(inviteCode = inviteCode)
        ).fold(
            ifLeft = { Either.Left(it.toWelfareError()) },
            ifRight = { Either.Right(it.toDomain()) }
        )

    /**
     * The share channel goes to the API as a bare argument, not inside a request model.
     */
    override suspend fun reportShare(shareChannel: String): Either<WelfareError, ReportShareResult> =
        welfareApi.reportShare(shareChannel).fold(
            ifLeft = { Either.Left(it.toWelfareError()) },
            ifRight = { Either.Right(it.toDomain()) }
        )

    /**
     * The caller's token is sent in the request field named nonce. All three parameters may be
     * null and pass through without checks, so nothing here enforces which combination is
     * supplied.
     */
    override suspend fun completeTask(taskCode: String?, taskId: String?, token: String?): Either<WelfareError, TaskCompleteResult> =
        welfareApi.completeTask(
            request = TaskCompleteRequest(taskCode = taskCode, taskId = taskId, nonce = token)
        ).fold(
            ifLeft = { Either.Left(it.toWelfareError()) },
            ifRight = { Either.Right(it.toDomain()) }
        )

    /**
     * The report returns the same WatchDurationProgress type as getWatchProgressStatus. A caller
     * can therefore refresh its progress from this response without a second read. position is
     * forwarded unchanged.
     */
    override suspend fun reportWatchProgress(contentId: String, sessionId: String, position: Int): Either<WelfareError, WatchDurationProgress> =
        welfareApi.reportWatchProgress(
            request = WatchProgressReportRequest(contentId = contentId, sessionId = sessionId, position = position)
        ).fold(
            ifLeft = { Either.Left(it.toWelfareError()) },
            ifRight = { Either.Right(it.toDomain()) }
        )

    /**
     * The second SubscribeRequest argument is fixed at 3 for every call. On success,
     * SubscribeResult is built inline rather than through a mapper, and only the response's
     * orderId and message are carried over.
     */
    override suspend fun subscribeWithCoins(productId: String): Either<WelfareError, SubscribeResult> =
        welfareApi.subscribe(
            request = SubscribeRequest(productId, 3)
        ).fold(
            ifLeft = { Either.Left(it.toWelfareError()) },
            ifRight = { response ->
                Either.Right(
                    SubscribeResult(
                        orderId = response.orderId,
                        message = response.message
                    )
                )
            }
        )

    private companion object
}
