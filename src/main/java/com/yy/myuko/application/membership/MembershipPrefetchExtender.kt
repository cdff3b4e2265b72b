/*
 * Starts a background fetch of the membership catalog when the DI container reaches its running
 * stage, and cancels it at the stopping stage. doRunning creates a scope and launches one
 * coroutine that resolves the use case from Koin and invokes it, without waiting for the result.
 * Errors the use case returns and exceptions thrown while resolving or calling it are logged as
 * warnings and never reach startup. The scope field is shared by both stages, so stopping before
 * running does nothing.
 */
package com.yy.myuko.application.membership

import arrow.core.Either
import com.yy.myuko.component.koin.KoinBootContext
import com.yy.myuko.component.koin.KoinLifecycleExtender
import com.yy.myuko.core.platform.logger
import com.yy.myuko.shared.domain.membership.usecase.GetMembershipCatalogUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.error.InstanceCreationException
import org.koin.core.error.NoDefinitionFoundException

/**
 * 启动预热：触发 [GetMembershipCatalogUseCase]。失败仅 warn，不阻断启动。
 */
class MembershipPrefetchExtender : KoinLifecycleExtender {

    /**
     * Holds the scope from doRunning until doStopping, and is null before running and after
     * stopping.
     */
    private var scope: CoroutineScope? = null

    private companion object {
        val logger = logger("MembershipPrefetch")
    }

    override fun doRunning(context: KoinBootContext) {
        // SupervisorJob keeps a failed child from cancelling the scope, and Dispatchers.IO moves
        // the work off the caller so doRunning returns at once.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.IO).also { s ->
            s.launch {
                // Exceptions from the Koin lookup or the call become a Left for the outer onLeft,
                // while a Left returned by the use case is logged inside.
                Either.catch {
                    val uc = context.koin.get<GetMembershipCatalogUseCase>()
                    uc()
                        .onLeft { err ->
                            logger.w { "MembershipPrefetch business error: ${err.message}" }
                        }
                }.onLeft { e ->
                    val msg = when (e) {
                        is NoDefinitionFoundException,
                        is InstanceCreationException,
                        -> "DI 依赖未就绪"
                        else -> e.message ?: e::class.simpleName ?: "unknown"
                    }
                    logger.w(e) { "MembershipPrefetch failed: $msg" }
                }
            }
        }
    }

    override fun doStopping(context: KoinBootContext) {
        // Cancelling the scope's job also cancels the prefetch coroutine if it is still running.
        scope?.coroutineContext?.get(Job)?.cancel()
        scope = null
    }
}
