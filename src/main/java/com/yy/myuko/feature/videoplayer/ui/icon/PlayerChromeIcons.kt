package com.yy.myuko.feature.videoplayer.ui.icon

import androidx.compose.ui.graphics.vector.ImageVector
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.More
import com.yy.myuko.shared.presentation.res.icon.PlayArrowLeft

/*
 * The vertical player's top-bar icons, whose drawings the first commit lacks: the app's
 * placeholder shapes for back and more.
 */

val playArrowLeft: ImageVector get() = AppIcons.PlayArrowLeft

val playMore: ImageVector get() = AppIcons.More
