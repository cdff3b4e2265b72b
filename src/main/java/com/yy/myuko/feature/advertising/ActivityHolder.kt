/*
 * Keeps track of the app's host activity for advertising and tells listeners when one is bound,
 * resumed or destroyed. Lifecycle callbacks are attached to one Application at a time. Activities
 * created as AppHostActivity instances, and any activity passed to register, go to
 * bindHostActivity. The tracker decides which activities count, and listeners run only when one of
 * its calls returns true. getCurrent reads whatever the tracker holds as current.
 */
package com.yy.myuko.feature.advertising

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.yy.myuko.core.system.lifecycle.AppHostActivity
import java.util.concurrent.CopyOnWriteArraySet

object ActivityHolder {

    private var callbacksApplication: Application? = null

    private val hostActivityTracker = HostActivityTracker<Activity> { it.javaClass.name }
    /**
     * Copy-on-write sets ignore duplicate listeners. They also let lifecycle callbacks iterate
     * while other threads are adding listeners.
     */
    private val destroyListeners = CopyOnWriteArraySet<ActivityDestroyedListener>()
    private val resumedListeners = CopyOnWriteArraySet<ActivityResumedListener>()

    private val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (activity is AppHostActivity) {
                bindHostActivity(activity)
            }
        }

        override fun onActivityStarted(activity: Activity) {
            // No-op.
        }

        override fun onActivityResumed(activity: Activity) {
            if (hostActivityTracker.onActivityResumed(activity)) {
                resumedListeners.forEach { listener ->
                    listener.onActivityResumed(activity)
                }
            }
        }

        override fun onActivityPaused(activity: Activity) {
            // No-op.
        }

        override fun onActivityStopped(activity: Activity) {
            // No-op.
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            // No-op.
        }

        override fun onActivityDestroyed(activity: Activity) {
            if (hostActivityTracker.onActivityDestroyed(activity)) {
                destroyListeners.forEach { it.onHostDestroyed(activity) }
            }
        }
    }

    fun register(application: Application, activity: Activity?) {
        ensureCallbacksRegistered(application)
        activity?.let(::bindHostActivity)
    }

    fun addDestroyListener(listener: ActivityDestroyedListener) {
        destroyListeners.add(listener)
    }

    fun addResumedListener(listener: ActivityResumedListener) {
        resumedListeners.add(listener)
    }

    fun bindHostActivity(activity: Activity) {
        // Resumed listeners also fire at bind time, so a host passed in through register is
        // reported without waiting for its next resume callback.
        if (hostActivityTracker.bindHost(activity)) {
            resumedListeners.forEach { listener ->
                listener.onActivityResumed(activity)
            }
        }
    }

    val current: Activity? get() = hostActivityTracker.current

    private fun ensureCallbacksRegistered(application: Application) {
        synchronized(this) {
            val currentApplication = callbacksApplication
            // Registering again with the same Application returns early, so repeated calls never
            // add the callbacks twice. A different Application causes them to be removed from the
            // old one first.
            if (currentApplication === application) {
                return
            }
            currentApplication?.unregisterActivityLifecycleCallbacks(callbacks)
            application.registerActivityLifecycleCallbacks(callbacks)
            callbacksApplication = application
        }
    }

}
