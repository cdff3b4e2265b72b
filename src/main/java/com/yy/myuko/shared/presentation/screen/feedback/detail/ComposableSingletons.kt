/*
 * Holds prebuilt composable lambdas for the feedback detail screen: a lazy-list row shown while
 * earlier records load, and four preview bodies. Each preview calls FeedbackDetailScreenContent
 * with a hand-built FeedbackDetailUiState, freshly remembered text-field and list states, and four
 * empty callbacks. Only the UI state and the starting text differ between them.
 */
package com.yy.myuko.shared.presentation.screen.feedback.detail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.widget.LoadingIndicatorRow

// List item shown while earlier records are being loaded
internal val loadingEarlierRecordsItem: @Composable LazyItemScope.() -> Unit = {
    LoadingIndicatorRow(
        Modifier.fillMaxWidth().padding(MyukoTheme.paddings.large),
        "正在加载更早的记录…"
    )
}

/**
 * The sample replies are reversed before they are passed in, so the list receives them in the
 * opposite order to sampleReplies. Status is set to 1.
 */
internal val feedbackDetailWithRepliesPreview: @Composable ColumnScope.() -> Unit = {
    FeedbackDetailScreenContent(
        FeedbackDetailUiState(
            isLoading = false,
            origin = sampleOrigin,
            replies = sampleReplies.reversed(),
            status = 1
        ),
        rememberTextFieldState(),
        rememberLazyListState(),
        {},
        {},
        {},
        {}
    )
}

/**
 * Replies are empty, and status and the other flags keep FeedbackDetailUiState's defaults.
 */
internal val feedbackDetailAwaitingReplyPreview: @Composable ColumnScope.() -> Unit = {
    FeedbackDetailScreenContent(
        FeedbackDetailUiState(
            isLoading = false,
            origin = sampleOrigin,
            replies = emptyList()
        ),
        rememberTextFieldState(),
        rememberLazyListState(),
        {},
        {},
        {},
        {}
    )
}

/**
 * isSending is set, and the text field starts with text already in it, so the preview shows the
 * input while a send is in progress.
 */
internal val feedbackDetailSendingPreview: @Composable ColumnScope.() -> Unit = {
    FeedbackDetailScreenContent(
        FeedbackDetailUiState(
            isLoading = false,
            origin = sampleOrigin,
            replies = sampleReplies.reversed(),
            isSending = true,
            status = 1
        ),
        rememberTextFieldState("发送中…"),
        rememberLazyListState(),
        {},
        {},
        {},
        {}
    )
}

/**
 * The replies match the first preview, but isLoadingEarlier is set and status is 2.
 */
internal val feedbackDetailLoadingEarlierPreview: @Composable ColumnScope.() -> Unit = {
    FeedbackDetailScreenContent(
        FeedbackDetailUiState(
            isLoading = false,
            origin = sampleOrigin,
            replies = sampleReplies.reversed(),
            isLoadingEarlier = true,
            status = 2
        ),
        rememberTextFieldState(),
        rememberLazyListState(),
        {},
        {},
        {},
        {}
    )
}
