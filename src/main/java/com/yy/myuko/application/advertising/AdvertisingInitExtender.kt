/*
 * Runs the advertising init use case in the background once the Koin container is running, and
 * cancels that work when the container stops. Errors, including a failure to resolve the use case,
 * are caught and logged as warnings rather than thrown.
 */
package com.yy.myuko.application.advertising

import arrow.core.Either
import co.touchlab.kermit.Logger
import com.yy.myuko.component.koin.KoinBootContext
import com.yy.myuko.component.koin.KoinLifecycleExtender
import com.yy.myuko.core.platform.logger
import com.yy.myuko.shared.domain.ad.usecase.InitAdvertisingUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.error.InstanceCreationException
import org.koin.core.error.NoDefinitionFoundException

class AdvertisingInitExtender : KoinLifecycleExtender {
    private var scope: CoroutineScope? = null

    override fun doRunning(context: KoinBootContext) {
        // SupervisorJob on the IO dispatcher; the scope is kept so doStopping can cancel the
        // launched work.
        val launchScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope = launchScope
        launchScope.launch {
            Either.catch {
                context.koin.scopeRegistry.rootScope.get<InitAdvertisingUseCase>().invoke()
            }.onLeft(::logFailure)
        }
    }

    override fun doStopping(context: KoinBootContext) {
        // Cancelling the root job stops any unfinished init; clearing the field makes a second
        // stop do nothing.
        scope?.coroutineContext?.get(Job)?.cancel()
        scope = null
    }

    private fun logFailure(e: Throwable) {
        val message = if (e is NoDefinitionFoundException || e is InstanceCreationException) {
            // DI 注册缺失或依赖未就绪
            "DI 依赖未就绪"
        } else {
            // Falls back from the message to the class simple name, then to "unknown".
            e.message ?: e::class.simpleName ?: "unknown"
        }
        logger.w(e) { "AdvertisingInit failed: $message" }
    }

    private companion object {
        private val logger: Logger = logger("AdvertisingInit")
    }
}
