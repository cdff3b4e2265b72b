package com.yy.myuko.feature.videoplayer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.OpenInFull
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.yy.myuko.feature.videoplayer.ui.PlayerControllerState
import com.yy.myuko.feature.videoplayer.ui.sheet.SideSheetLayout
import com.yy.myuko.feature.videoplayer.ui.sheet.VideoSideSheetScope
import com.yy.myuko.feature.videoplayer.ui.sheet.VideoSideSheets
import com.yy.myuko.feature.videoplayer.ui.sheet.VideoSideSheetsController
import com.yy.myuko.feature.videoplayer.ui.sheet.hasPageAsState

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
    // All entries are passed, so every page has a slot. A slot left at its default shows an empty
    // sheet body.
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
        // This sits inside the per-page content lambda, so each composed page reads the
        // controller's state and runs its own copy of this effect.
        val hasPage by sheetsController.hasPageAsState()
        // Keyed on hasPage, so the effect reruns only when it flips, and also runs once on first
        // composition. If no sheet is open at that point, start() is called right away.
        LaunchedEffect(hasPage) {
            if (!hasPage) playerControllerState.start()
        }
    }
}

@Composable
fun VideoPreviewSheetDefaults.DanmakuPage(onDismissRequest: () -> Unit) {
    SideSheetLayout(
        title = {
            Column {
                Text(text = "弹幕")
                Text("按时间排序", fontSize = 12.sp, color = Color.Gray)
            }
        },
        onDismissRequest = onDismissRequest,
        actions = { IconButton(onClick = onDismissRequest) { Icon(Icons.Default.OpenInFull, "展开") } },
        content = {
            Column {
                // Padding applies in order: 8dp on every side, then 48dp more at the end, giving
                // 56dp at the end edge.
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
    SideSheetLayout(
        title = { Text("设置") },
        onDismissRequest = onDismissRequest,
        actions = { IconButton(onClick = onDismissRequest) { Icon(Icons.Default.OpenInFull, "展开") } },
        content = {
        }
    )
}
