/*
 * Converts between Dp and pixels with the density of the current composition.
 */
package com.yy.myuko.core.ui.foundation.extension

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp


@Composable
@ReadOnlyComposable
fun Dp.toPx(): Float = with(LocalDensity.current) { this@toPx.toPx() }

@Composable
@ReadOnlyComposable
fun Dp.roundToPx(): Int = with(LocalDensity.current) { this@roundToPx.roundToPx() }

/**
 * Divides pixels by the density: 30 pixels at density 3.0 give 10.dp.
 */
@Composable
@ReadOnlyComposable
fun Int.toDp(): Dp = with(LocalDensity.current) { this@toDp.toDp() }
