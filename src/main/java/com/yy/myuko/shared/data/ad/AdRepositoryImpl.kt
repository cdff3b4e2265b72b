package com.yy.myuko.shared.data.ad

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.ad.api.AdApi
import com.yy.myuko.shared.data.ad.api.AdSlotApiItem
import com.yy.myuko.shared.data.ad.api.ClaimRewardResponse
import com.yy.myuko.shared.data.ad.api.GetConfigResponse
import com.yy.myuko.shared.data.ad.api.GetRewardStatusResponse
import com.yy.myuko.shared.data.ad.api.GetSignatureResponse
import com.yy.myuko.shared.data.ad.api.ReportCloseResponse
import com.yy.myuko.shared.data.ad.api.ReportEventRequest
import com.yy.myuko.shared.data.ad.api.ReportEventResponse
import com.yy.myuko.shared.data.ad.api.ReportNoFillResponse
import com.yy.myuko.shared.domain.ad.AdConfigData
import com.yy.myuko.shared.domain.ad.AdEventType
import com.yy.myuko.shared.domain.ad.AdRepository
import com.yy.myuko.shared.domain.ad.AdSignature
import com.yy.myuko.shared.domain.ad.AdSlotConfig
import com.yy.myuko.shared.domain.ad.ClaimResult
import com.yy.myuko.shared.domain.ad.NoFillStatus
import com.yy.myuko.shared.domain.ad.ReportCloseStatus
import com.yy.myuko.shared.domain.ad.ReportEventStatus
import com.yy.myuko.shared.domain.ad.RewardStatus

/**
 * 广告聚合 Repository 实现. Impl 自身不做业务编排 —— 只把接口响应转换为领域对象, 透传 Either 到 UseCase.
 */
internal class AdRepositoryImpl(private val api: AdApi) : AdRepository {

    /**
     * Each slot item is converted one by one, so an empty slots list becomes an empty Right list
     * rather than an error.
     */
    override suspend fun getSlots(appId: String?): Either<DomainError, List<AdSlotConfig>> = api.getSlots(appId).map { resp ->
        resp.slots.map(AdSlotApiItem::toDomain)
    }

    /**
     * forceRefresh is forwarded as-is, and this class keeps no cache of its own.
     */
    override suspend fun getConfig(
        appId: String,
        placement: String?,
        forceRefresh: Boolean,
    ): Either<DomainError, AdConfigData> = api.getConfig(appId, placement, forceRefresh).map(GetConfigResponse::toDomain)

    override suspend fun getSignature(
        slotId: String,
        placementId: String?,
        sessionId: String,
    ): Either<DomainError, AdSignature> = api.getSignature(slotId, placementId, sessionId).map(GetSignatureResponse::toDomain)

    /**
     * This is the only method that builds a request object. eventType is sent as its code. The
     * constructor arguments are positional, and several are Strings, so reordering
     * ReportEventRequest's parameters would silently swap values. A null clientTs is passed
     * through unchanged.
     */
    override suspend fun reportEvent(
        eventType: AdEventType,
        slotId: String,
        sessionId: String,
        placementId: String,
        creativeType: Int,
        clientTs: Long?,
        extraJson: String,
    ): Either<DomainError, ReportEventStatus> = api.reportEvent(
        ReportEventRequest(
            eventType.code,
            slotId,
            sessionId,
            placementId,
            creativeType,
            clientTs,
            extraJson,
        ),
    ).map(ReportEventResponse::toDomain)

    /**
     * Unlike reportEvent and reportClose, this call sends no sessionId.
     */
    override suspend fun reportNoFill(
        slotId: String,
        placementId: String,
    ): Either<DomainError, NoFillStatus> = api.reportNoFill(slotId, placementId).map(ReportNoFillResponse::toDomain)

    /**
     * Status is looked up by slotId alone.
     */
    override suspend fun getRewardStatus(slotId: String): Either<DomainError, RewardStatus> = api.getRewardStatus(slotId).map(GetRewardStatusResponse::toDomain)

    /**
     * rewardType is sent unvalidated, and any rejection comes back as the Left from the API.
     */
    override suspend fun claimReward(
        slotId: String,
        sessionId: String,
        rewardType: String?,
    ): Either<DomainError, ClaimResult> = api.claimReward(slotId, sessionId, rewardType).map(ClaimRewardResponse::toDomain)

    /**
     * The arguments go to the API in the order slotId, placementId, sessionId.
     */
    override suspend fun reportClose(
        slotId: String,
        placementId: String,
        sessionId: String,
    ): Either<DomainError, ReportCloseStatus> = api.reportClose(slotId, placementId, sessionId).map(ReportCloseResponse::toDomain)
}
