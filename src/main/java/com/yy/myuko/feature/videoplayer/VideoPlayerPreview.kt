package com.yy.myuko.feature.videoplayer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Forward30
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.DisplaySettings
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.yy.myuko.feature.videoplayer.ui.sheet.VideoSideSheetScope

internal fun VideoSideSheetScope.onSettingsSheetBack() {
    goBack()
}

@Composable
internal fun renderBlankSheetSlot530(
    scope: VideoSideSheetScope
) {
}

@Composable
private fun renderSettingsIcon() {
    // Accessibility services announce contentDescription; passing null would mark the icon as
    // decorative.
    Icon(imageVector = Icons.Rounded.Settings, contentDescription = "设置")
}

@Composable
internal fun renderBlankPreviewSlot91() {
}

@Composable
internal fun renderBlankSheetSlot533(
    scope: VideoSideSheetScope
) {
}

@Composable
internal fun renderBlankSheetSlot534(
    scope: VideoSideSheetScope
) {
}

@Composable
internal fun renderSettingsSheet(
    scope: VideoSideSheetScope
) {
    // The page's back action goes through onSettingsSheetBack, so leaving this sheet ends in the
    // scope's goBack().
    SettingsPage(VideoPreviewSheetDefaults, { scope.onSettingsSheetBack() })
}

@Composable
internal fun renderBlankPreviewSlot92() {
}

@Composable
internal fun renderBlankSheetSlot531(
    scope: VideoSideSheetScope
) {
}

@Composable
private fun renderSettingsLabel() {
    Text(text = "Settings")
}

internal fun VideoSideSheetScope.onDanmakuSheetBack() {
    goBack()
}

@Composable
internal fun renderDataSourceIcon() {
    Icon(imageVector = Icons.Rounded.DisplaySettings, contentDescription = "数据源")
}

@Composable
internal fun renderBlankSheetSlot532(
    scope: VideoSideSheetScope
) {
}

@Composable
internal fun renderDanmakuLabel() {
    Text(text = "Danmaku")
}

@Composable
internal fun renderSettingsCloseIcon() {
    // Same icon and description as renderCloseIcon, but changing one does not change the other.
    Icon(imageVector = Icons.Rounded.Close, contentDescription = "关闭")
}

@Composable
internal fun renderBlankSheetSlot536(
    scope: VideoSideSheetScope
) {
}

@Composable
private fun renderVideoTitleLabel() {
    Text(text = "Video Title")
}

@Composable
internal fun renderDanmakuSheet(
    scope: VideoSideSheetScope
) {
    // The page's back action goes through onDanmakuSheetBack, which only calls goBack() on this
    // scope.
    DanmakuPage(VideoPreviewSheetDefaults, { scope.onDanmakuSheetBack() })
}

@Composable
internal fun renderBlankControllerBarSlot(
    scope: RowScope
) {
}

@Composable
private fun renderDanmakuHeaderLabel() {
    Text(text = "Danmaku")
}

@Composable
internal fun renderBlankSheetSlot535(
    scope: VideoSideSheetScope
) {
}

@Composable
internal fun renderBlankSheetSlot538(
    scope: VideoSideSheetScope
) {
}

@Composable
internal fun renderBlankSheetSlot537(
    scope: VideoSideSheetScope
) {
}

@Composable
private fun renderSettingsTitle() {
    Text(text = "Settings")
}

@Composable
private fun renderForward30Icon() {
    // Icons.Default is an alias of Icons.Filled, so the filled Forward30 import resolves here,
    // while the other icons use the Rounded set.
    Icon(imageVector = Icons.Default.Forward30, contentDescription = "快进 30 秒")
}

@Composable
internal fun renderCloseIcon() {
    Icon(imageVector = Icons.Rounded.Close, contentDescription = "关闭")
}
