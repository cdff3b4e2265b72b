package com.yy.myuko.shared.presentation.screen.episode.player

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.yy.myuko.feature.videoplayer.SettingsPage
import com.yy.myuko.feature.videoplayer.VideoPreviewSheetDefaults
import com.yy.myuko.feature.videoplayer.ui.sheet.VideoSideSheetScope
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.playLocked

internal val settingsSheetContent: @Composable VideoSideSheetScope.() -> Unit = {
    VideoPreviewSheetDefaults.SettingsPage { goBack() }
}

internal val emptyContentOne: @Composable () -> Unit = {
}

internal val emptyContentTwo: @Composable () -> Unit = {
}

internal val videoScaffoldEmptyContent: @Composable RowScope.() -> Unit = {
}

/**
 * Color.Unspecified turns tinting off, so the vector's own colors are drawn instead of the white
 * used by the bottom-bar icons.
 */
internal val lockedIcon: @Composable () -> Unit = {
    Icon(
        imageVector = AppIcons.playLocked,
        contentDescription = "锁定",
        tint = androidx.compose.ui.graphics.Color.Unspecified,
    )
}

/**
 * The scope is an ordinary parameter here, not a receiver, so this lambda's type differs from
 * settingsSheetContent's.
 */
internal val emptySideSheetContent: @Composable (VideoSideSheetScope) -> Unit = { _ ->
}
