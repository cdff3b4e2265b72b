package com.yy.myuko.application.cache

import co.touchlab.kermit.Logger
import com.yy.myuko.component.koin.KoinBootContext
import com.yy.myuko.component.koin.KoinLifecycleExtender
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.core.Koin

/**
 * A housekeeping step run once in the background when the container is running; a failure is
 * logged and never stops the start. The work stops with the container.
 */
abstract class BackgroundExtender(private val logger: Logger) : KoinLifecycleExtender {

    private var scope: CoroutineScope? = null

    protected abstract suspend fun run(koin: Koin)

    override fun doRunning(context: KoinBootContext) {
        scope = CoroutineScope(SupervisorJob() + Dispatchers.IO).also { scope ->
            scope.launch {
                try {
                    run(context.koin)
                } catch (cancelled: CancellationException) {
                    throw cancelled
                } catch (error: Exception) {
                    logger.w(error) { "background step failed" }
                }
            }
        }
    }

    override fun doStopping(context: KoinBootContext) {
        scope?.cancel()
        scope = null
    }
}
