package com.yy.myuko.shared.presentation.res.icon

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Inbox
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material.icons.filled.ThumbUpOffAlt
import androidx.compose.ui.graphics.vector.ImageVector

/*
 * Lower-case names some screens use for icons in MaterialIcons.kt. On the JVM an upper- and a
 * lower-case property compile to the same getter name, so these live in a file of their own.
 */

val AppIcons.expand: ImageVector get() = Icons.Filled.ExpandMore
val AppIcons.close2: ImageVector get() = Icons.Filled.Close
val AppIcons.closeCircle1: ImageVector get() = Icons.Filled.Cancel
val AppIcons.emptyItem: ImageVector get() = Icons.Filled.Inbox
val AppIcons.emptyItem2: ImageVector get() = Icons.Filled.Inbox
val AppIcons.emptyPlaceholder2: ImageVector get() = Icons.Filled.Inbox
val AppIcons.imagePlaceholder: ImageVector get() = Icons.Filled.Image
val AppIcons.playStart: ImageVector get() = Icons.Filled.PlayArrow
val AppIcons.playPause: ImageVector get() = Icons.Filled.Pause
val AppIcons.playLikeClicked: ImageVector get() = Icons.Filled.ThumbUp
val AppIcons.playLikeNormal: ImageVector get() = Icons.Filled.ThumbUpOffAlt
