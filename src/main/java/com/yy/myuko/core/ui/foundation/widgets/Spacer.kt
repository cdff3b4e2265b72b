package com.yy.myuko.core.ui.foundation.widgets

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** Empty space [size] wide and [size] high. */
@Composable
fun Spacer(size: Dp) {
    androidx.compose.foundation.layout.Spacer(Modifier.size(size))
}
