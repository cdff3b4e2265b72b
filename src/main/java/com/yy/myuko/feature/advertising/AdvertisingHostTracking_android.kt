/*
 * Lets an Application start host-activity tracking on its own, without first initialising the ad
 * SDK.
 */
package com.yy.myuko.feature.advertising

import android.app.Application

/**
 * 在 Application 中注册跟踪 Act。
 * Register ActivityLifecycleCallbacks without binding an initial activity.
 * Activities that are [AppHostActivity] are bound automatically when created.
 */
fun Advertising.trackHostActivities(application: Application) {
    ActivityHolder.register(application, null)
}
