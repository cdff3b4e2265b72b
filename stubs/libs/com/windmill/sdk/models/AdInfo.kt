// Stand-in for com.windmill.sdk.models.AdInfo (WindMill ad SDK), which no registry serves here.
// Written from the project's callers: the SDK callbacks hand it over and the app copies it field by
// field into its own feature.advertising.model.AdInfo, whose fields these are.
package com.windmill.sdk.models

/** Facts about a loaded or shown ad. */
class AdInfo(
    val placementId: String? = null,
    val networkPlacementId: String? = null,
    val networkId: Int = 0,
    val networkName: String? = null,
    val groupId: String? = null,
    val abFlag: Int = 0,
    val loadPriority: Int = 0,
    val playPriority: Int = 0,
    val eCPM: String = "0",
    val currency: String? = null,
    val isHeaderBidding: Boolean = false,
    val loadId: String? = null,
    val userId: String? = null,
    val adType: Int = 0,
    val networkAdType: Int = 0,
    val rewardTiming: Int = 0,
    val scene: String? = null,
    val pecpm: String? = null,
    val options: Map<String, Any>? = null,
    val networkOptions: String? = null,
    val bidType: Int = 0,
    val adSourceIndex: Int? = null,
    val channelObject: Any? = null,
) {
    override fun toString(): String =
        "AdInfo(placementId=$placementId, networkName=$networkName, adType=$adType, loadId=$loadId)"
}
