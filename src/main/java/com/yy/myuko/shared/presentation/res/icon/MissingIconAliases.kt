package com.yy.myuko.shared.presentation.res.icon

import androidx.compose.ui.graphics.vector.ImageVector

/*
 * Lower-case names some screens use for icons in MissingIcons.kt. On the JVM an upper- and a
 * lower-case property compile to the same getter name, so these live in a file of their own.
 */

val AppIcons.expand: ImageVector get() = PlaceholderIcons.TriangleDown
val AppIcons.close2: ImageVector get() = PlaceholderIcons.Cross
val AppIcons.closeCircle1: ImageVector get() = PlaceholderIcons.Cross
val AppIcons.emptyItem: ImageVector get() = PlaceholderIcons.Square
val AppIcons.emptyItem2: ImageVector get() = PlaceholderIcons.Square
val AppIcons.emptyPlaceholder2: ImageVector get() = PlaceholderIcons.Square
val AppIcons.imagePlaceholder: ImageVector get() = PlaceholderIcons.Square
val AppIcons.playStart: ImageVector get() = PlaceholderIcons.TriangleRight
val AppIcons.playPause: ImageVector get() = PlaceholderIcons.Square
val AppIcons.playLikeClicked: ImageVector get() = PlaceholderIcons.Circle
val AppIcons.playLikeNormal: ImageVector get() = PlaceholderIcons.Square
