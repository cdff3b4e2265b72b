/*
 * Builds preview content for the video player's side sheets. SideSheets hands every
 * VideoPreviewSheet page to VideoSideSheets and picks the caller's slot lambda for whichever page
 * is shown; it also watches the controller and calls start on the player controller once no page
 * is open. DanmakuPage and SettingsPage wrap SideSheetLayout, and the render helpers connect them
 * to the sheet scope so that dismissing calls goBack. The other helpers draw single icons or
 * labels, and the numbered slot helpers draw nothing.
 */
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
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.filled.OpenInFull
import androidx.compose.material3.IconButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.yy.myuko.feature.videoplayer.ui.PlayerControllerState
import com.yy.myuko.feature.videoplayer.ui.sheet.SideSheetLayout
import com.yy.myuko.feature.videoplayer.ui.sheet.VideoSideSheets
import com.yy.myuko.feature.videoplayer.ui.sheet.VideoSideSheetsController
import com.yy.myuko.feature.videoplayer.ui.sheet.hasPageAsState

/**
 * Dismiss callback for the settings page, passed in by renderSettingsSheet; it only delegates to
 * the scope's goBack.
 */
internal fun VideoSideSheetScope.onSettingsSheetBack() {
    goBack()
}

/**
 * Takes the sheet scope but emits no UI, so a sheet slot filled with it shows an empty sheet.
 */
@Composable
internal fun renderBlankSheetSlot530(
    scope: VideoSideSheetScope
) {
}

@Composable
private fun renderSettingsIcon() {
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
    // The lambda captures scope, so any dismiss request from SettingsPage, including its trailing
    // button, goes back through this sheet scope.
    VideoPreviewSheetDefaults.SettingsPage { scope.onSettingsSheetBack() }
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

/**
 * Same delegation as onSettingsSheetBack, kept separate for the danmaku page and used by
 * renderDanmakuSheet.
 */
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
    // The dismiss request and the trailing button in DanmakuPage both reach onDanmakuSheetBack, so
    // each of them goes back one step in the sheet scope.
    VideoPreviewSheetDefaults.DanmakuPage { scope.onDanmakuSheetBack() }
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
    Icon(imageVector = Icons.Default.Forward30, contentDescription = "快进 30 秒")
}

@Composable
internal fun renderCloseIcon() {
    Icon(imageVector = Icons.Rounded.Close, contentDescription = "关闭")
}

/**
 * Shows one side sheet per [VideoPreviewSheet] page and keeps the
 * [playerControllerState] in step with whether any sheet is open.
 */
@Composable
fun VideoPreviewSheetDefaults.SideSheets(
    playerControllerState: PlayerControllerState,
    sheetsController: VideoSideSheetsController<VideoPreviewSheet>,
    modifier: Modifier = Modifier,
    aspectRatio: @Composable VideoSideSheetScope.() -> Unit = {},
    skip: @Composable VideoSideSheetScope.() -> Unit = {},
    source: @Composable VideoSideSheetScope.() -> Unit = {},
    speed: @Composable VideoSideSheetScope.() -> Unit = {},
    episode: @Composable VideoSideSheetScope.() -> Unit = {},
    resolution: @Composable VideoSideSheetScope.() -> Unit = {},
    settings: @Composable VideoSideSheetScope.() -> Unit = {},
    danmaku: @Composable VideoSideSheetScope.() -> Unit = {},
    danmakuReport: @Composable VideoSideSheetScope.() -> Unit = {},
) {
    // The page list is VideoPreviewSheet.entries, so each enum value gets a sheet. Because the
    // when has an enum subject it must stay exhaustive, and adding an entry needs a new branch and
    // slot parameter here.
    VideoSideSheets(sheetsController, VideoPreviewSheet.entries, modifier) { page ->
        when (page) {
            VideoPreviewSheet.AspectRatio -> aspectRatio()
            VideoPreviewSheet.Skip -> skip()
            VideoPreviewSheet.Source -> source()
            VideoPreviewSheet.Speed -> speed()
            VideoPreviewSheet.Episode -> episode()
            VideoPreviewSheet.Resolution -> resolution()
            VideoPreviewSheet.Settings -> settings()
            VideoPreviewSheet.Danmaku -> danmaku()
            VideoPreviewSheet.DanmakuReport -> danmakuReport()
        }
    }
    // This sits outside the per-page content, so it still runs once the last sheet closes and no
    // page is composed.
    val hasPage by sheetsController.hasPageAsState()
    // The effect is keyed on hasPage, so it restarts on every change and also runs on first
    // composition. For example, when Settings opens hasPage becomes true and nothing happens; when
    // it closes hasPage becomes false and start() runs.
    LaunchedEffect(hasPage) {
        if (!hasPage) playerControllerState.start()
    }
}

@Composable
fun VideoPreviewSheetDefaults.DanmakuPage(onDismissRequest: () -> Unit) {
    // The same onDismissRequest goes to SideSheetLayout and to the trailing IconButton, so tapping
    // that icon dismisses the page.
    SideSheetLayout(
        title = {
            Column {
                Text(text = "弹幕")
                Text("按时间排序", fontSize = 12.sp, color = Color.Gray)
            }
        },
        onDismissRequest = onDismissRequest,
        trailing = { IconButton(onClick = onDismissRequest) { Icon(Icons.Default.OpenInFull, "展开") } },
        content = {
            Column {
                // Padding modifiers add up in order, so the row gets 8dp on top, bottom and start
                // and 8 + 48 = 56dp at the end.
                Row(Modifier.padding(8.dp).padding(end = 48.dp)) {
                    Text("最多展示100条弹幕", fontSize = 12.sp, color = Color.Gray)
                    Spacer(Modifier.width(8.dp))
                    Text("设置", fontSize = 12.sp, modifier = Modifier.clickable { }, color = Color.Blue)
                }
            }
        }
    )
}

@Composable
fun VideoPreviewSheetDefaults.SettingsPage(onDismissRequest: () -> Unit) {
    // Wiring matches DanmakuPage with the same trailing button and dismiss callback, but the
    // content lambda is empty, so only the title and the trailing icon show.
    SideSheetLayout(
        title = { Text("设置") },
        onDismissRequest = onDismissRequest,
        trailing = { IconButton(onClick = onDismissRequest) { Icon(Icons.Default.OpenInFull, "展开") } },
        content = {
        }
    )
}
