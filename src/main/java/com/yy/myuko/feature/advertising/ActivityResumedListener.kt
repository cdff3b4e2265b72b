package com.yy.myuko.feature.advertising

import android.app.Activity

/**
 * Called when the tracked host activity resumes, and when a host is bound.
 */
fun interface ActivityResumedListener {
    fun onActivityResumed(activity: Activity)
}
