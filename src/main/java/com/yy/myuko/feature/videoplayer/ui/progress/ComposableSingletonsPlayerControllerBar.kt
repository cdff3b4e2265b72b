/*
 * Supplies small composable bodies for a player controller bar: icons, white text labels, slots
 * that render nothing, and a one-line danmaku input placeholder. Most take a RowScope or
 * SliderState so they fit row-scoped or slider content slots. Only the placeholder holds state, a
 * random string remembered across recompositions.
 */
package com.yy.myuko.feature.videoplayer.ui.progress

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Send
import androidx.compose.material.icons.rounded.SettingsSuggest
import androidx.compose.material.icons.rounded.SkipNext
import androidx.compose.material3.Icon
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
fun sendIconContent() {
        Icon(imageVector = Icons.AutoMirrored.Rounded.Send, contentDescription = "发送")
    }

@Composable
fun settingsIconContent() {
        Icon(imageVector = Icons.Rounded.SettingsSuggest, contentDescription = "弹幕设置")
    }

@Composable
fun cancelButtonContent(scope: RowScope) {
        Text("取消")
    }

/**
 * Renders nothing, so passing it leaves a RowScope slot empty.
 */
@Composable
fun placeholderRowContent(scope: RowScope) {
    }

@Composable
fun leadingEmptyRowContent(scope: RowScope) {
    }

@Composable
fun sourceLabelContent(scope: RowScope) {
        // The text color is fixed to white rather than taken from the theme.
        Text("播放源", color = Color.White)
    }

@Composable
fun episodesLabelContent(scope: RowScope) {
        Text("选集", color = Color.White)
    }

@Composable
fun danmakuPlaceholderContent() {
    // remember keeps one random placeholder across recompositions; a new one is picked only when
    // this call leaves and re-enters composition.
    val placeholder = remember {
        PlayerControllerDefaults.randomDanmakuPlaceholder()
    }
    // A long placeholder is cut to one line that ends in an ellipsis.
    Text(
        text = placeholder,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}

@Composable
fun emptySliderContent(state: SliderState) {
    }

@Composable
fun introOutroLabelContent(scope: RowScope) {
        Text("片头/尾", color = Color.White)
    }

@Composable
fun skipNextIconContent() {
        // Size 36.dp overrides the default 24.dp icon size.
        Icon(
            imageVector = Icons.Rounded.SkipNext,
            contentDescription = "下一集",
            modifier = Modifier.size(36.dp)
        )
    }

@Composable
fun emptyTrailingContent(scope: RowScope) {
    }
