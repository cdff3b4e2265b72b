/*
 * Preview entry points that wrap home-screen pieces in AppPreview: the whole home page, the
 * continue-watching card forced visible, and two reusable composable lambdas for an icon and a
 * label.
 */
package com.yy.myuko.shared.presentation.screen.main.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.yy.myuko.core.ui.foundation.state.LocalSaverStateManager
import com.yy.myuko.core.ui.foundation.state.SaverStateManager
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.res.icon.dynamic.VipRedeem1Icon
import com.yy.myuko.shared.presentation.screen.main.MainScreenWidgets
import com.yy.myuko.shared.presentation.widget.SingleText

@Composable
internal fun homePagePreview() {
    AppPreview {
        // Supplies a fresh SaverStateManager so anything under the home page that reads
        // LocalSaverStateManager gets an instance in the preview.
        CompositionLocalProvider(
            LocalSaverStateManager provides SaverStateManager(),
        ) {
            // The callback ignores all three arguments, so nothing in the preview reacts to its
            // events.
            MainScreenWidgets.HomePage(0.dp) { _, _, _ -> }
        }
    }
}

internal val vipRedeemIconContent: @Composable () -> Unit = {
    VipRedeem1Icon(null, null)
}

@Composable
internal fun continueWatchingCardPreview() {
    AppPreview {
        // Uses the shared fake item with visible set to true; both callbacks do nothing.
        ContinueWatchingFloatingCard(
            item = fakeContinueWatchingItem,
            visible = true,
            onPlay = {},
            onFinished = {},
        )
    }
}

/**
 * Reads MyukoTheme typography and colours, so it must be invoked inside a composition that
 * supplies the theme.
 */
internal val skipPlaybackLabel: @Composable () -> Unit = {
    SingleText(
        text = "跳转播放",
        style = MyukoTheme.typography.labelMedium.copy(
            color = MyukoTheme.colorScheme.textAndIconColorAnti,
            fontWeight = FontWeight.Medium,
        ),
    )
}
