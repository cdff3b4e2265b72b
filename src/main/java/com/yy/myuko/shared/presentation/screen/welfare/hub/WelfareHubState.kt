/*
 * Holds welfare hub screen state, starting as loading with no activities, no open promo-code
 * dialog and no claim in progress.
 */
package com.yy.myuko.shared.presentation.screen.welfare.hub

import androidx.compose.runtime.Stable
import com.yy.myuko.shared.domain.welfare.model.WelfareActivity

@Stable
data class WelfareHubState(
    val isLoading: Boolean = true,
    val activities: List<WelfareActivity> = emptyList(),
    val totalActivities: Int = 0,
    val promoCodeDialogActivity: WelfareActivity? = null,
    val claimingActivityId: String? = null,
)
