/*
 * Ad config result with enable flag, placement, nonce, reward eligibility and slots; platform and
 * appKey stay private.
 */
package com.yy.myuko.shared.domain.ad

data class AdConfigData(
  val enable: Boolean,
  private val platform: String,
  val placementId: String,
  private val appKey: String,
  val nonce: String,
  val rewardEligible: Boolean,
  val slots: List<AdSlotConfig>,
)
