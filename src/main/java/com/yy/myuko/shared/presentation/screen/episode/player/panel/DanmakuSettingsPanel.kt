/*
 * Builds the player's danmaku settings panel in two forms: plain content, and a landscape side
 * sheet that wraps it. The content holds none of the settings itself. Each slider turns the
 * current config into a changed copy and hands it up, so nothing moves until the caller passes the
 * new config back. Only two things live here: whether the blocked-word section is open, and the
 * text being typed, which a confirmation coming back from the caller can update. One private
 * slider row serves all four settings.
 */
package com.yy.myuko.shared.presentation.screen.episode.player.panel

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.feature.danmaku.config.DanmakuConfig
import com.yy.myuko.feature.videoplayer.ui.sheet.SideSheetLayout
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuBlockedWordsEditorState
import com.yy.myuko.shared.presentation.screen.episode.component.PausePlaybackWhileVisible
import com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku.DanmakuBlockedWordAddConfirmation
import com.yy.myuko.shared.presentation.widget.SmallButton
import kotlin.math.roundToInt
import org.openani.mediamp.MediampPlayer

/**
 * The danmaku settings: opacity, text size, the share of the screen danmaku use and their speed,
 * each reported as a new [config] through [onConfigChanged]; then the blocked words, opened with
 * [onBlockedWordsVisibleChange]: their switch, a field to add one and the list with a remove action
 * each. An added word clears the field once [blockedWordAddConfirmation] confirms it. [player]
 * stays paused while the blocked words are open.
 */
@Composable
fun DanmakuSettingsContent(
    player: MediampPlayer,
    config: DanmakuConfig,
    onConfigChanged: (DanmakuConfig) -> Unit,
    blockedWords: List<String>,
    blockedWordsEnabled: Boolean,
    blockedWordAddConfirmation: DanmakuBlockedWordAddConfirmation?,
    onBlockedWordsVisibleChange: (Boolean) -> Unit,
    onBlockedWordsEnabledChanged: (Boolean) -> Unit,
    onAddBlockedWord: (String) -> Unit,
    onRemoveBlockedWord: (String) -> Unit,
    modifier: Modifier = Modifier,
    textColor: Color = MyukoTheme.colorScheme.textAndIconColorPrimary,
) {
    // Kept locally rather than taken from the caller. It starts closed each time the content
    // enters composition, and every flip is echoed to onBlockedWordsVisibleChange so the caller
    // can follow it.
    var blockedWordsVisible by remember { mutableStateOf(false) }
    // The text field's state is an immutable value that every change replaces (updateInput on
    // typing, confirmAddSuccess on a confirmation), and the replacement is what makes the field
    // recompose.
    var editor by remember { mutableStateOf(DanmakuBlockedWordsEditorState()) }
    // Given the local open flag, so it follows this section opening and closing.
    PausePlaybackWhileVisible(blockedWordsVisible, player)
    // Keyed on the confirmation object, so it runs on first composition and again each time the
    // caller hands in a different confirmation. Nothing else here clears the field, so typed text
    // stays until a confirmation arrives.
    LaunchedEffect(blockedWordAddConfirmation) {
        editor = editor.confirmAddSuccess(blockedWordAddConfirmation)
    }
    val style = MyukoTheme.typography.bodySmall
    Column(
        modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.small),
    ) {
        // Opacity is a 0.1–1 fraction shown as a percentage: an alpha of 0.456 reads 46%. Each
        // move reports a copy of the whole config with only this field changed.
        SettingSlider("不透明度", "${(config.style.alpha * 100).roundToInt()}%", config.style.alpha, 0.1f..1f, textColor) {
            onConfigChanged(config.copy(style = config.style.copy(alpha = it)))
        }
        // Font size slides as a float but is stored in whole sp: dragging to 17.6 reports 18.sp,
        // and the label rounds the stored value the same way.
        SettingSlider("字号", "${config.style.fontSize.value.roundToInt()}", config.style.fontSize.value, 12f..30f, textColor) {
            onConfigChanged(config.copy(style = config.style.copy(fontSize = it.roundToInt().sp)))
        }
        // The share of the screen danmaku may use, from 25% to 100%, shown as a percentage like
        // the opacity.
        SettingSlider("显示区域", "${(config.displayArea * 100).roundToInt()}%", config.displayArea, 0.25f..1f, textColor) {
            onConfigChanged(config.copy(displayArea = it))
        }
        // Speed is reported unrounded and only its label rounds it, so 87.4 is stored as 87.4 and
        // shown as 87.
        SettingSlider("弹幕速度", "${config.speed.roundToInt()}", config.speed, 40f..200f, textColor) {
            onConfigChanged(config.copy(speed = it))
        }
        Row(
            Modifier
                .fillMaxWidth()
                .clickable {
                    // Flipped before the callback so the caller receives the new state, not the
                    // old one.
                    blockedWordsVisible = !blockedWordsVisible
                    onBlockedWordsVisibleChange(blockedWordsVisible)
                }
                .padding(vertical = MyukoTheme.paddings.small),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The count comes from the list the caller passes, so it changes as soon as that list
            // does.
            Text("屏蔽词（${blockedWords.size}）", Modifier.weight(1f), color = textColor, style = style)
            Text(if (blockedWordsVisible) "收起" else "管理", color = MyukoTheme.colorScheme.brandColor, style = style)
        }
        // Composed only while open. The editor state is remembered above this branch, so text
        // typed before closing is still there on reopening.
        if (blockedWordsVisible) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text("启用屏蔽词", Modifier.weight(1f), color = textColor, style = style)
                // Shows blockedWordsEnabled as passed; the switch only moves once the caller feeds
                // back a new value.
                Switch(checked = blockedWordsEnabled, onCheckedChange = onBlockedWordsEnabledChanged)
            }
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // A single-line field whose decoration box draws a half-alpha hint while the input
                // is empty, then the field itself.
                BasicTextField(
                    value = editor.input,
                    onValueChange = { editor = editor.updateInput(it) },
                    modifier = Modifier.weight(1f).padding(end = MyukoTheme.paddings.small),
                    singleLine = true,
                    textStyle = style.copy(color = textColor),
                    cursorBrush = SolidColor(textColor),
                    decorationBox = { field ->
                        if (editor.input.isEmpty()) Text("输入屏蔽词", color = textColor.copy(alpha = 0.5f), style = style)
                        field()
                    },
                )
                // Blank or whitespace-only input is ignored. Otherwise the text goes up exactly as
                // typed, surrounding spaces included, and the field is not cleared here but waits
                // for the confirmation effect.
                SmallButton(onClick = { if (editor.input.isNotBlank()) onAddBlockedWord(editor.input) }) {
                    Text("添加", style = style)
                }
            }
            // One row per entry, in list order. Remove reports the word string itself, so two
            // equal entries would both report the same value.
            blockedWords.forEach { word ->
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(word, Modifier.weight(1f), color = textColor, style = style)
                    Text(
                        "删除",
                        Modifier.clickable { onRemoveBlockedWord(word) }.padding(MyukoTheme.paddings.extraSmall),
                        color = MyukoTheme.colorScheme.brandColor,
                        style = style,
                    )
                }
            }
        }
    }
}

/**
 * A labelled slider row: a fixed 64 dp label, the slider taking the remaining width, and a 40 dp
 * value text. The caller supplies the value text, so it can format the value differently from the
 * raw slider value.
 */
@Composable
private fun SettingSlider(
    label: String,
    valueText: String,
    value: Float,
    range: ClosedFloatingPointRange<Float>,
    textColor: Color,
    onValueChange: (Float) -> Unit,
) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.width(64.dp), color = textColor, style = MyukoTheme.typography.bodySmall)
        // The thumb is clamped into range, but the caller builds valueText from the raw value. A
        // font size of 10 with a 12–30 range therefore draws the thumb at 12 while the label reads
        // 10. Changes are reported on every move, not at the end of a drag.
        Slider(
            value = value.coerceIn(range),
            onValueChange = onValueChange,
            modifier = Modifier.weight(1f),
            valueRange = range,
        )
        Text(valueText, Modifier.width(40.dp).padding(start = MyukoTheme.paddings.small), color = textColor, style = MyukoTheme.typography.bodySmall)
    }
}

/** The landscape player's danmaku settings sheet ([DanmakuSettingsContent]); [onBack] closes it. */
@Composable
fun DanmakuSettingsPanel(
    onBack: () -> Unit,
    config: DanmakuConfig,
    onConfigChanged: (DanmakuConfig) -> Unit,
    player: MediampPlayer,
    blockedWords: List<String>,
    blockedWordsEnabled: Boolean,
    blockedWordAddConfirmation: DanmakuBlockedWordAddConfirmation?,
    onBlockedWordsVisibleChange: (Boolean) -> Unit,
    onBlockedWordsEnabledChanged: (Boolean) -> Unit,
    onAddBlockedWord: (String) -> Unit,
    onRemoveBlockedWord: (String) -> Unit,
) {
    // visible is fixed to true, so whether the sheet shows depends only on whether the caller
    // composes this panel.
    SideSheetLayout(
        visible = true,
        title = { Text("弹幕设置") },
        onDismissRequest = onBack,
    ) {
        // Arguments are positional and must stay in DanmakuSettingsContent's parameter order; text
        // is forced to white here instead of the theme's primary text colour.
        DanmakuSettingsContent(
            player,
            config,
            onConfigChanged,
            blockedWords,
            blockedWordsEnabled,
            blockedWordAddConfirmation,
            onBlockedWordsVisibleChange,
            onBlockedWordsEnabledChanged,
            onAddBlockedWord,
            onRemoveBlockedWord,
            Modifier.padding(MyukoTheme.paddings.huge),
            textColor = Color.White,
        )
    }
}
