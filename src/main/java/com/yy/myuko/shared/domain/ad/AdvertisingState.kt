package com.yy.myuko.shared.domain.ad

import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Reactive in-memory ad slot configs and init status backed by [StateFlow]s.
 *
 * Slot configs and ready-state flow reactively; derived reads are synchronous off the current
 * snapshot so call sites don't suspend just to ask "should I render an ad?".
 */
class AdvertisingState {

    /**
     * Keyed by slot code and replaced as a whole map, so readers always see one consistent
     * snapshot.
     */
    private val slots = MutableStateFlow<Map<String, AdSlotConfig>>(emptyMap())

    // Random 16-char hex identifier for this state instance.
    @OptIn(ExperimentalUuidApi::class)
    val adSessionId: String = Uuid.random().toString().replace("-", "").take(16)

    /**
     * Starts as Loading and stays there until a mark call or setBootstrapResult moves it.
     */
    private val _initStatus = MutableStateFlow<AdInitStatus>(AdInitStatus.Loading)
    val initStatus: StateFlow<AdInitStatus> = _initStatus.asStateFlow()

    // SDK appSdkId; null until the SDK is ready.
    @Volatile
    private var _appSdkId: String? = null

    val appSdkId: String? get() = _appSdkId

    fun hasSlot(slot: AdSlot): Boolean = slots.value.containsKey(slot.code)

    /** Flip status to [AdInitStatus.Unsupported]. */
    fun markAdsUnsupported() {
        _initStatus.value = AdInitStatus.Unsupported
    }

    /** Flip status to [AdInitStatus.Unavailable]. */
    fun markAdsUnavailable() {
        _initStatus.value = AdInitStatus.Unavailable
    }

    /**
     * Stores [appSdkId] and marks ads as ready.
     */
    fun markSdkReady(appSdkId: String) {
        // Stored before the status flips to Ready, so a collector reacting to Ready already finds
        // the id.
        _appSdkId = appSdkId
        _initStatus.value = AdInitStatus.Ready
    }

    /** Returns the placement id for the requested slot, or null if not configured. */
    fun placementId(slot: AdSlot): String? = slots.value[slot.code]?.placementId

    /** Returns the portrait placement id for [slot], or null if not configured. */
    fun placementIdPortrait(slot: AdSlot): String? = slots.value[slot.code]?.placementIdPortrait

    /** Returns the `s2sVerify` flag for [slot], or null if not in config. */
    fun s2sVerifyOrNull(slot: AdSlot): Boolean? = slots.value[slot.code]?.let { it.s2sVerify }

    /**
     * Bulk-seed every slot in one call, keyed by slot code, then store [appSdkId] and mark ads as ready.
     */
    fun setBootstrapResult(slots: List<AdSlotConfig>, appSdkId: String) {
        // Replaces every slot. Codes absent from the list are dropped, and for duplicate codes the
        // last config wins.
        this.slots.value = slots.associateBy { it.code }
        _appSdkId = appSdkId
        _initStatus.value = AdInitStatus.Ready
    }

    /** True when the slot is configured and its config says to show it. */
    fun shouldShow(slot: AdSlot): Boolean {
        // A slot with no config yields false rather than an error.
        return slots.value[slot.code]?.shouldShow == true
    }
}
