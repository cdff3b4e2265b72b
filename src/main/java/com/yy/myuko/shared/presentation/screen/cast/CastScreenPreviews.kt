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
    // The title lambda calls a RowScope extension and options a ColumnScope one, so TitleScaffold
    // must supply those receivers.
    TitleScaffold(
        title = { titleText() },
        contentPadding = PaddingValues(
            top = MyukoTheme.paddings.medium,
            bottom = MyukoTheme.paddings.large,
        ),
        options = { castGuideCard() },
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
    // Differs from previewEmptyCast only by passing isDiscovering = false; dispatch ignores every
    // event.
    CastContent(
        state = CastState(isDiscovering = false),
        dispatch = {},
    )
}

@Composable
internal fun ColumnScope.previewFakeDevices() {
    // Only devices is set; other fields keep their CastState defaults.
    CastContent(
        state = CastState(devices = fakeCastDevices),
        dispatch = {},
    )
}

@Composable
internal fun ColumnScope.previewEmptyCast() {
    CastContent(
        state = CastState(),
        dispatch = {},
    )
}
