package com.yy.myuko.shared.presentation.screen.episode.component

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.RingProgressIndicator
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.playStart

/**
 * 加载中的环形进度指示
 */
internal val ringProgressContent: @Composable () -> Unit = {
    RingProgressIndicator(
        Modifier.size(16.dp),
        MyukoTheme.colorScheme.brandColor,
        2.dp,
        Color.Transparent,
    )
}

/**
 * 播放按钮图标
 */
internal val playIconContent: @Composable () -> Unit = {
    Icon(
        AppIcons.playStart,
        "播放",
        Modifier.defaultMinSize(minWidth = 40.dp),
        Color.White,
    )
}
