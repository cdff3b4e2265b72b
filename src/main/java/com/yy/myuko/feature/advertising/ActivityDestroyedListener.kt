package com.yy.myuko.feature.advertising

import android.app.Activity

/**
 * Called when the tracked host activity is destroyed.
 */
fun interface ActivityDestroyedListener {
    fun onHostDestroyed(activity: Activity)
}
