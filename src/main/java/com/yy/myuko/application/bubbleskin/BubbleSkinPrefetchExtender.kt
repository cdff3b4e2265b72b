/*
 * Prefetches the bubble skin catalog in the background once the Koin lifecycle reaches its running
 * stage. Any error is only logged, and the result is discarded. doRunning stores a fresh IO scope
 * in a field and launches the fetch there. doStopping cancels that scope.
 */
package com.yy.myuko.application.bubbleskin

import arrow.core.Either
import co.touchlab.kermit.Logger
import com.yy.myuko.component.koin.KoinBootContext
import com.yy.myuko.component.koin.KoinLifecycleExtender
import com.yy.myuko.core.platform.logger
import com.yy.myuko.shared.domain.bubbleskin.error.BubbleSkinError
import com.yy.myuko.shared.domain.bubbleskin.usecase.GetBubbleSkinCatalogUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.error.InstanceCreationException
import org.koin.core.error.NoDefinitionFoundException

class BubbleSkinPrefetchExtender : KoinLifecycleExtender {
    private var scope: CoroutineScope? = null

    override fun doRunning(context: KoinBootContext) {
        val current = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope = current

        current.launch {
            // The use case is resolved inside Either.catch, so a DI failure or a thrown exception
            // becomes a Left that is logged instead of escaping the coroutine.
            Either.catch {
                val useCase: GetBubbleSkinCatalogUseCase = context.koin.scopeRegistry.rootScope.get()
                val result = useCase()
                // Business errors come back as a Left value rather than being thrown, so they are
                // logged here and never reach onLeft.
                if (result.isLeft()) {
                    val error = (result as Either.Left<BubbleSkinError>).value
                    logger.w { "BubbleSkinPrefetch business error: ${error.message}" }
                }
                result
            }.onLeft { throwable ->
                logFailure(throwable)
            }
        }
    }

    override fun doStopping(context: KoinBootContext) {
        scope?.coroutineContext?.get(Job)?.cancel()
        scope = null
    }

    private fun logFailure(throwable: Throwable) {
        // Both DI exceptions map to one fixed message; any other exception falls back to its
        // message, then its class's simple name, then "unknown".
        val message = when (throwable) {
            is NoDefinitionFoundException,
            is InstanceCreationException,
            -> "DI 依赖未就绪"
            else -> throwable.message ?: throwable::class.simpleName ?: "unknown"
        }
        logger.w(throwable) { "BubbleSkinPrefetch failed: $message" }
    }

    private companion object {
        private val logger: Logger = logger("BubbleSkinPrefetch")
    }
}
