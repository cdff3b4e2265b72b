package com.yy.myuko.application.advertising

import android.app.Application
import android.content.Context
import com.yy.myuko.component.koin.KoinBootContext
import com.yy.myuko.component.koin.KoinLifecycleExtender
import com.yy.myuko.feature.advertising.Advertising
import com.yy.myuko.feature.advertising.trackHostActivities

/**
 * Tracks the app's ad host activities from start-up, so a host created before the ad SDK is
 * initialised is already known when the first ad is built.
 */
class AdHostTrackingExtender : KoinLifecycleExtender {
    override fun doReady(context: KoinBootContext) {
        val application = context.koin.getOrNull<Context>()?.applicationContext as? Application ?: return
        Advertising.trackHostActivities(application)
    }
}
