/*
 * Immutable registry snapshot: an accepting flag, true by default, and a set of sessions.
 */
package com.yy.myuko.feature.ad.adapter.advertising

internal data class AdvertisingSessionRegistryState(
    val accepting: Boolean = true,
    val sessions: Set<AdvertisingAdapterSession> = emptySet()
)
