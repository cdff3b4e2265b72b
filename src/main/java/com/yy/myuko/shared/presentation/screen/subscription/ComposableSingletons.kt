/*
 * Row content for the paged subscription list's loading and end positions, plus a preview that
 * renders the screen with a non-loading state. Each function is a thin wrapper, so the list and
 * the preview share the same spacing and divider.
 */
package com.yy.myuko.shared.presentation.screen.subscription

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.screen.search.component.BottomEndDivider
import com.yy.myuko.shared.presentation.widget.LoadingIndicatorRow

/**
 * Item content for the subscription feed's loading and end rows, and the preview content
 * of the subscription screen.
 */
@Composable
internal fun LazyItemScope.LoadingIndicatorItem() {
    // The row spans the full width and uses the theme's large vertical padding, so the loading
    // row's height follows the theme.
    LoadingIndicatorRow(
        Modifier
            .fillMaxWidth()
            .padding(vertical = MyukoTheme.paddings.large),
    )
}

@Composable
internal fun LazyItemScope.EndDividerItem() = BottomEndDivider()

/**
 * The preview passes isLoading = false with no groups and four no-op lambdas, so it shows the
 * not-loading, empty screen and ignores all interaction.
 */
@Composable
internal fun ColumnScope.AppPreviewContent() = SubscriptionScreenContent(
    SubscriptionUiState(isLoading = false),
    {},
    {},
    {},
    {},
)
