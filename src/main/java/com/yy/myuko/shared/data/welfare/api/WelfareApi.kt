package com.yy.myuko.shared.data.welfare.api

import arrow.core.Either
import com.yy.myuko.business.base.data.ApiClient
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.welfare.model.BindInviteCodeRequest
import com.yy.myuko.shared.data.welfare.model.BindInviteCodeResponseApiData
import com.yy.myuko.shared.data.welfare.model.ClaimActivityRequest
import com.yy.myuko.shared.data.welfare.model.ClaimActivityResponseApiData
import com.yy.myuko.shared.data.welfare.model.InviteInfoApiData
import com.yy.myuko.shared.data.welfare.model.ReportShareResponseApiData
import com.yy.myuko.shared.data.welfare.model.RewardPreviewApiData
import com.yy.myuko.shared.data.welfare.model.SignInResponseApiData
import com.yy.myuko.shared.data.welfare.model.SubscribeApiResult
import com.yy.myuko.shared.data.welfare.model.SubscribeRequest
import com.yy.myuko.shared.data.welfare.model.SubscribeResponseApiData
import com.yy.myuko.shared.data.welfare.model.TaskCompleteRequest
import com.yy.myuko.shared.data.welfare.model.TaskCompleteResponseApiData
import com.yy.myuko.shared.data.welfare.model.TaskConfigApiData
import com.yy.myuko.shared.data.welfare.model.TaskListApiData
import com.yy.myuko.shared.data.welfare.model.VipCenterInfoApiData
import com.yy.myuko.shared.data.welfare.model.VipPlansApiData
import com.yy.myuko.shared.data.welfare.model.WalletInfoApiData
import com.yy.myuko.shared.data.welfare.model.WatchProgressApiData
import com.yy.myuko.shared.data.welfare.model.WatchProgressReportRequest
import com.yy.myuko.shared.data.welfare.model.WelfareHubApiData
import io.ktor.client.HttpClient

/**
 * 福利模块 API。
 *
 * 职责：
 * - 每个方法负责一个 API 端点，处理 ApiResponse 解包
 * - 统一错误处理：safeCall → mapAndLogThrowableToDomainError → Either
 */
class WelfareApi(
    client: HttpClient
) : ApiClient(client) {

    // ========== 签到相关端点 ==========

    /**
     * 获取签到奖励预览。
     */
    suspend fun getSignInRewardPreview(): Either<DomainError, RewardPreviewApiData> =
        safeCallWithData { getSignInRewardPreviewCall() }

    /**
     * 执行签到。
     */
    suspend fun signIn(): Either<DomainError, SignInResponseApiData> =
        safeCallWithData { signInCall() }

    // ========== 钱包相关端点 ==========

    /**
     * 获取钱包概览。
     */
    suspend fun getWalletInfo(): Either<DomainError, WalletInfoApiData> =
        safeCallWithData { getWalletInfoCall() }

    // ========== VIP 相关端点 ==========

    /**
     * 获取 VIP 中心信息。
     */
    suspend fun getVipCenterInfo(): Either<DomainError, VipCenterInfoApiData> =
        safeCallWithData { getVipCenterInfoCall() }

    /**
     * 获取 VIP 套餐列表。
     */
    suspend fun getVipPlans(): Either<DomainError, VipPlansApiData> =
        safeCallWithData { getVipPlansCall() }

    /**
     * 提交订阅结果。
     */
    suspend fun subscribe(
        request: SubscribeRequest
    ): Either<DomainError, SubscribeApiResult> =
        safeCallWithResponse<SubscribeResponseApiData> { subscribeCall(request) }.map { apiResponse ->
            SubscribeApiResult(
                orderId = apiResponse.data?.orderId.orEmpty(),
                message = apiResponse.msg
            )
        }

    // ========== 邀请相关端点 ==========

    /**
     * 获取邀请信息。
     *
     * @return Either 包含 InviteInfoApiData 或 DomainError
     */
    suspend fun getInviteInfo(): Either<DomainError, InviteInfoApiData> =
        safeCallWithData { getInviteInfoCall() }

    /**
     * 绑定邀请码。
     *
     * @param request 绑定请求
     * @return Either 包含 BindInviteCodeResponseApiData 或 DomainError
     */
    suspend fun bindInviteCode(
        request: BindInviteCodeRequest
    ): Either<DomainError, BindInviteCodeResponseApiData> =
        safeCallWithData { bindInviteCodeCall(request) }

    // ========== 福利中心聚合端点 ==========

    /**
     * 获取福利中心聚合数据。
     */
    suspend fun getActivityHub(): Either<DomainError, WelfareHubApiData> =
        safeCallWithData { getActivityHubCall() }

    // ========== 任务中心端点 ==========

    /**
     * 获取任务配置。
     */
    suspend fun getTaskConfig(
        scene: String
    ): Either<DomainError, TaskConfigApiData> =
        safeCallWithData { getTaskConfigCall(scene) }

    /**
     * 获取任务列表。
     */
    suspend fun getTaskList(
        scene: String?
    ): Either<DomainError, TaskListApiData> =
        safeCallWithData { getTaskListCall(scene) }

    /**
     * 完成任务并领取奖励。
     */
    suspend fun completeTask(
        request: TaskCompleteRequest
    ): Either<DomainError, TaskCompleteResponseApiData> =
        safeCallWithData { completeTaskCall(request) }

    // ========== 活动广场端点 ==========

    /**
     * 领取活动页任务奖励。
     */
    suspend fun claimActivity(
        request: ClaimActivityRequest
    ): Either<DomainError, ClaimActivityResponseApiData> =
        safeCallWithData { claimActivityCall(request) }

    /**
     * 获取观看时长状态。
     */
    suspend fun getWatchProgressStatus(
        videoId: String? = null
    ): Either<DomainError, WatchProgressApiData> =
        safeCallWithData { getWatchProgressStatusCall(videoId) }

    /**
     * 上报视频观看进度。
     */
    suspend fun reportWatchProgress(
        request: WatchProgressReportRequest
    ): Either<DomainError, WatchProgressApiData> =
        safeCallWithData { reportWatchProgressCall(request) }

    // ========== 分享上报端点 ==========

    /**
     * 上报作品分享行为。
     */
    suspend fun reportShare(
        contentId: String
    ): Either<DomainError, ReportShareResponseApiData> =
        safeCallWithData { reportShareCall(contentId) }

}
