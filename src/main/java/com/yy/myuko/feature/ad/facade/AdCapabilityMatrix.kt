package com.yy.myuko.feature.ad.facade

/** The features one ad type offers. */
data class AdTypeCapabilities(
    val features: Set<AdFeature>,
    val nativeLimits: NativeAdLimits? = null,
)

/** What an ad client can do, per ad type. */
data class AdCapabilityMatrix(
    val types: Map<AdType, AdTypeCapabilities>,
) {
    fun supports(type: AdType, feature: AdFeature): Boolean = types[type]?.features?.contains(feature) == true

    companion object {
        val empty: AdCapabilityMatrix = AdCapabilityMatrix(emptyMap())
    }
}
