package com.yy.myuko.shared.data.crash.platform

import com.yy.myuko.shared.domain.crash.model.UncaughtCrash

/**
 * Puts [onCrash] in front of the JVM's default uncaught-exception handler; the handler that was
 * there before still runs afterwards, so the process ends as it would have.
 */
object UncaughtCrashHook {

    fun install(onCrash: (UncaughtCrash) -> Unit) {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            try {
                onCrash(UncaughtCrash(thread.name, throwable))
            } finally {
                previous?.uncaughtException(thread, throwable)
            }
        }
    }
}
