package com.yy.myuko.feature.advertising

import java.lang.ref.WeakReference

/**
 * Decides which activities host ads and which of them is current. An activity becomes a host once
 * bound; later instances with the same key (see [keyOf]) count as hosts too. The current host is
 * held weakly. Each call returns true when it changed the current host.
 */
class HostActivityTracker<A : Any>(
    private val keyOf: (A) -> String,
) {
    private val hostKeys = mutableSetOf<String>()
    private var currentRef: WeakReference<A>? = null

    val current: A?
        @Synchronized get() = currentRef?.get()

    @Synchronized
    fun bindHost(activity: A): Boolean {
        hostKeys += keyOf(activity)
        return makeCurrent(activity)
    }

    @Synchronized
    fun onActivityResumed(activity: A): Boolean =
        keyOf(activity) in hostKeys && makeCurrent(activity)

    @Synchronized
    fun onActivityDestroyed(activity: A): Boolean {
        if (currentRef?.get() !== activity) return false
        currentRef = null
        return true
    }

    private fun makeCurrent(activity: A): Boolean {
        if (currentRef?.get() === activity) return false
        currentRef = WeakReference(activity)
        return true
    }
}
