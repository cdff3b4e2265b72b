package com.yy.myuko.core.platform

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** The Activity this context belongs to, or null when it is not an Activity or a wrapper of one. */
tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
