package com.yy.myuko.shared.domain.ad

import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

/**
 * One request to show a fullscreen ad for [slot].
 *
 * [holdForShowTrigger] keeps a loaded ad back until the overlay is told to show it;
 * [bypassStartupShortCircuit] skips the local init/enable gates; [orientation] null means the
 * window's own. [correlationId] tells this request's overlay events apart from others'.
 */
@OptIn(ExperimentalUuidApi::class)
data class AdRequest(
    val slot: AdSlot,
    val holdForShowTrigger: Boolean = false,
    val bypassStartupShortCircuit: Boolean = false,
    val orientation: AdOrientation? = null,
    val taskCode: String? = null,
    val playbackDiagnosticSessionId: String? = null,
    val correlationId: String = Uuid.random().toString(),
)
