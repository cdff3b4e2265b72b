package com.yy.myuko.core.ui.foundation.extension

import androidx.compose.ui.graphics.Color

/** This colour at half its alpha, for parts drawn behind the main one. */
fun Color.weaken(): Color = copy(alpha = alpha * 0.5f)

/** This colour at four fifths of its alpha. */
fun Color.slightlyWeaken(): Color = copy(alpha = alpha * 0.8f)
