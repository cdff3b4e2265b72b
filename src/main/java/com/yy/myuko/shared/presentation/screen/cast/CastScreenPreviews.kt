package com.yy.myuko.shared.presentation.screen.cast

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.widget.SingleText
import com.yy.myuko.shared.presentation.widget.TitleScaffold

@Composable
internal fun castScreenScaffold() {
    // The title lambda calls a RowScope extension and the content a ColumnScope one, so TitleScaffold
    // must supply those receivers.
    TitleScaffold(
        titleRow = { titleText() },
        contentPadding = PaddingValues(
            top = MyukoTheme.paddings.medium,
            bottom = MyukoTheme.paddings.large,
        ),
        content = { castGuideCard() },
    )
}

@Composable
private fun RowScope.titleText() {
    SingleText("投屏引导", style = MyukoTheme.typography.bodyMedium)
}

@Composable
private fun ColumnScope.castGuideCard() {
    CastGuideCard()
}

// Preview bodies, meant to be placed inside an AppPreview column.
@Composable
internal fun ColumnScope.previewDefaultCast() {
    // Differs from previewEmptyCast only by passing isSearching = false; onAction ignores every
    // event.
    CastContent(
        state = CastState(isSearching = false),
        onAction = {},
    )
}

@Composable
internal fun ColumnScope.previewFakeDevices() {
    // Only devices is set; other fields keep their CastState defaults.
    CastContent(
        state = CastState(devices = fakeCastDevices),
        onAction = {},
    )
}

@Composable
internal fun ColumnScope.previewEmptyCast() {
    CastContent(
        state = CastState(),
        onAction = {},
    )
}
