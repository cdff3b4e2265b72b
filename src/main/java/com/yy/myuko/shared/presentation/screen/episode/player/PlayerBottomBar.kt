package com.yy.myuko.shared.presentation.screen.episode.player

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.expand
import com.yy.myuko.shared.presentation.res.icon.playNext
import com.yy.myuko.shared.presentation.res.icon.playPause
import com.yy.myuko.shared.presentation.res.icon.playStart
import com.yy.myuko.shared.presentation.res.icon.playUp

/**
 * Kept as top-level values so every caller gets the same lambda instance on each recomposition.
 * All bottom-bar icons are tinted white, and contentDescription supplies the accessibility label.
 */
internal val portraitFullscreenIcon: @Composable () -> Unit = {
    Icon(
        imageVector = AppIcons.playUp,
        contentDescription = "竖屏全屏",
        tint = Color.White,
    )
}

internal val playStartIcon: @Composable () -> Unit = {
    Icon(
        imageVector = AppIcons.playStart,
        contentDescription = "播放",
        tint = Color.White,
    )
}

internal val pauseIcon: @Composable () -> Unit = {
    Icon(
        imageVector = AppIcons.playPause,
        contentDescription = "暂停",
        tint = Color.White,
    )
}

internal val playNextIcon: @Composable () -> Unit = {
    Icon(
        imageVector = AppIcons.playNext,
        contentDescription = "下一集",
        tint = Color.White,
    )
}

/**
 * This differs from portraitFullscreenIcon only in using the expand vector and its own label.
 */
internal val landscapeFullscreenIcon: @Composable () -> Unit = {
    Icon(
        imageVector = AppIcons.expand,
        contentDescription = "横屏全屏",
        tint = Color.White,
    )
}
