package com.yy.myuko.shared.domain.crash.model

/** An exception nothing caught, and the thread it ended. */
data class UncaughtCrash(
    val threadName: String,
    val throwable: Throwable,
)
