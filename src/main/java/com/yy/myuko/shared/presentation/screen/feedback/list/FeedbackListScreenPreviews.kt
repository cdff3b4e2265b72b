/*
 * Compose previews render the feedback list content twice, once loaded with sample records and
 * once empty, each inside AppPreview with no-op callbacks.
 */
package com.yy.myuko.shared.presentation.screen.feedback.list

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun FeedbackListScreenLoadedPreview() {
    AppPreview {
        // total and loadedCount both equal the sample size, so hasMore is false.
        FeedbackListScreenContent(
            uiState = FeedbackListUiState(
                isLoading = false,
                items = sampleFeedbackRecords,
                total = sampleFeedbackRecords.size,
                loadedCount = sampleFeedbackRecords.size,
            ),
            onAction = {},
            onTabChange = {},
            onNavigateBack = {},
        )
    }
}

@Preview
@Composable
private fun FeedbackListScreenEmptyPreview() {
    AppPreview {
        // The other fields keep their defaults: an empty list with total 0.
        FeedbackListScreenContent(
            uiState = FeedbackListUiState(isLoading = false),
            onAction = {},
            onTabChange = {},
            onNavigateBack = {},
        )
    }
}
