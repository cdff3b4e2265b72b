package com.yy.myuko.core.ui.foundation.widgets.toast

import androidx.compose.runtime.Stable

/** Receiver of the toast defaults, such as ToastDefaults.ToastStyle. */
@Stable
object ToastDefaults
