/*
 * Holds the subscription screen's state: the loaded feed groups, paging position, loading and
 * error flags, and a pending mark-read flag that the view model drives.
 */
package com.yy.myuko.shared.presentation.screen.subscription

import androidx.compose.runtime.Stable

import com.yy.myuko.shared.domain.notification.model.SubscriptionFeedGroup

@Stable
data class SubscriptionUiState(
    val isLoading: Boolean = true,
    val errorMessage: String? = null,
    val groups: List<SubscriptionFeedGroup> = emptyList(),
    val isLoadingMore: Boolean = false,
    val pageIndex: Int = 1,
    val totalPages: Int = 0,
    val isMarkReadPending: Boolean = false,
) {
    /**
     * With the defaults, pageIndex 1 and totalPages 0, this is false until a load sets totalPages.
     * For example, pageIndex 2 of 3 gives true.
     */
    val hasMore: Boolean get() = pageIndex < totalPages
}
