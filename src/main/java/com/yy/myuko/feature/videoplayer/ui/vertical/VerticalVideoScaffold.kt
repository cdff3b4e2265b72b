package com.yy.myuko.feature.videoplayer.ui.vertical

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

// Empty default slot contents of the vertical video scaffold.

@Composable
internal fun BoxScope.renderBoxSlotOne() {
}

/**
 * Emits no layout node, so it takes no space inside the Box.
 */
@Composable
internal fun BoxScope.renderBoxSlotTwo() {
}

@Composable
internal fun ColumnScope.renderColumnSlotOne() {
}

@Composable
internal fun BoxScope.renderBoxSlotThree() {
}

@Composable
internal fun ColumnScope.renderColumnSlotTwo() {
}

@Composable
internal fun ColumnScope.renderColumnSlotThree() {
}

/**
 * Has no receiver scope, so any composable can call it.
 */
@Composable
internal fun renderEmptyOverlay() {
}

@Composable
internal fun BoxScope.renderBoxSlotFour() {
}
