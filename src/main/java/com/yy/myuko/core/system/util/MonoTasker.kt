package com.yy.myuko.core.system.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Runs at most one task at a time in [scope]: launching a task cancels the one before it.
 */
class MonoTasker(private val scope: CoroutineScope) {
    private var job: Job? = null

    fun launch(
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> Unit,
    ): Job {
        job?.cancel()
        return scope.launch(context, block = block).also { job = it }
    }

    /** Cancels the running task, if any. */
    fun cancel() {
        job?.cancel()
        job = null
    }
}
