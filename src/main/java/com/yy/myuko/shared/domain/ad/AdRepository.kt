/*
 * Suspending ad operations, each yielding typed data or a status on the right side. The signature,
 * report, close and claim calls share nonce and slot-code parameters, and the same nonce field
 * also appears on AdConfigData.
 */
package com.yy.myuko.shared.domain.ad

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError

/**
 * Domain-layer contract for the ad flow. Every method returns [Either.Left]
 * with the matching [DomainError] on failure.
 */
interface AdRepository {
  suspend fun getConfig(
    platform: String,
    slotCode: String?,
    allowTestAd: Boolean,
  ): Either<DomainError, AdConfigData>

  suspend fun getSlots(adType: String?): Either<DomainError, List<AdSlotConfig>>

  suspend fun getSignature(
    placementId: String,
    slotCode: String?,
    nonce: String,
  ): Either<DomainError, AdSignature>

  /**
   * Timestamp is nullable, while count is required on every event report.
   */
  suspend fun reportEvent(
    event: AdEventType,
    slotCode: String,
    signature: String,
    nonce: String,
    count: Int,
    timestamp: Long?,
    platform: String,
  ): Either<DomainError, ReportEventStatus>

  suspend fun reportClose(
    slotCode: String,
    signature: String,
    nonce: String,
  ): Either<DomainError, ReportCloseStatus>

  /**
   * Signature defaults to null, so a claim can be made with only the nonce and slot code.
   */
  suspend fun claimReward(
    nonce: String,
    slotCode: String,
    signature: String? = null,
  ): Either<DomainError, ClaimResult>

  suspend fun reportNoFill(
    slotCode: String,
    code: String,
  ): Either<DomainError, NoFillStatus>

  suspend fun getRewardStatus(slotCode: String): Either<DomainError, RewardStatus>
}
