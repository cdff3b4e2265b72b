/*
 * Launches one background call to BootstrapManager.bootstrap(). start does nothing while a job is
 * held, and stop cancels the job and clears it so that start can launch again.
 */
package com.yy.myuko.api.secure.bootstrap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** 启动时在后台执行首次 bootstrap；[stop] 取消。 */
class BootstrapInitializer(
    private val manager: BootstrapManager,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
) {
    private var job: Job? = null

    fun start() {
        if (job != null) return
        job = scope.launch { manager.bootstrap() }
    }

    fun stop() {
        job?.cancel()
        job = null
    }
}
