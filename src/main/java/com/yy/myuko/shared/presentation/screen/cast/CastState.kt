/*
 * Screen state: selected id, found devices, search flag, search session id and any pending
 * fallback prompt; searching is on by default.
 */
package com.yy.myuko.shared.presentation.screen.cast

import androidx.compose.runtime.Immutable

@Immutable
data class CastState(
    val currentId: String? = null,
    val devices: List<CastDeviceInfo> = emptyList(),
    val isSearching: Boolean = true,
    val searchSessionId: Long = 0L,
    val onlineFallbackPrompt: CastOnlineFallbackPrompt? = null,
)
