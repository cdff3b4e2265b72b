/*
 * Shows the shared danmaku settings content inside a VerticalPanelSheet with a fixed title. The
 * config, player and blocked-word state and callbacks pass straight through, except the shown
 * callback, which is narrowed to a refresh request.
 */
package com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.feature.danmaku.config.DanmakuConfig
import com.yy.myuko.shared.presentation.screen.episode.player.panel.DanmakuSettingsContent
import com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku.DanmakuBlockedWordAddConfirmation
import org.openani.mediamp.MediampPlayer

/**
 * The danmaku settings as a bottom sheet ([DanmakuSettingsContent]); the blocked words are
 * reloaded through [onRefreshBlockedWords] each time they are opened.
 */
@Composable
fun VerticalDanmakuSettingsPanel(
    visible: Boolean,
    config: DanmakuConfig,
    onConfigChanged: (DanmakuConfig) -> Unit,
    onDismissRequest: () -> Unit,
    playerState: MediampPlayer,
    blockedWords: List<String>,
    blockedWordsEnabled: Boolean,
    blockedWordAddConfirmation: DanmakuBlockedWordAddConfirmation?,
    onRefreshBlockedWords: () -> Unit,
    onBlockedWordsEnabledChanged: (Boolean) -> Unit,
    onAddBlockedWord: (String) -> Unit,
    onRemoveBlockedWord: (String) -> Unit,
    modifier: Modifier = Modifier,
    fullHeight: Boolean = false,
) {
    // The content ignores hideSheet, so the sheet closes only by scrim tap or back. Both of these
    // report onDismissRequest.
    VerticalPanelSheet(
        visible = visible,
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        fullHeight = fullHeight,
        title = { Text("弹幕设置", color = MyukoTheme.colorScheme.textAndIconColorPrimary, style = MyukoTheme.typography.titleSmall) },
    ) {
        // The arguments are positional, so their order must follow DanmakuSettingsContent's
        // parameter list. The seventh turns a shown flag into a refresh call that fires only for
        // true; a false report does nothing.
        DanmakuSettingsContent(
            playerState,
            config,
            onConfigChanged,
            blockedWords,
            blockedWordsEnabled,
            blockedWordAddConfirmation,
            { shown -> if (shown) onRefreshBlockedWords() },
            onBlockedWordsEnabledChanged,
            onAddBlockedWord,
            onRemoveBlockedWord,
            Modifier.padding(MyukoTheme.paddings.huge),
        )
    }
}
