/*
 * Runs a one-time legacy token exchange in the background when the Koin lifecycle reaches its
 * running stage, and logs a warning if the exchange returns false. doRunning creates the coroutine
 * scope that the exchange runs in. doStopping cancels that scope's job and drops the reference.
 */
package com.yy.myuko.application.auth

import co.touchlab.kermit.Logger
import com.yy.myuko.component.koin.KoinBootContext
import com.yy.myuko.component.koin.KoinLifecycleExtender
import com.yy.myuko.core.platform.logger
import com.yy.myuko.shared.domain.auth.usecase.ExchangeLegacyTokenUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class LegacyAuthExchangeExtender : KoinLifecycleExtender {
    private var scope: CoroutineScope? = null

    override fun doRunning(context: KoinBootContext) {
        // This is resolved before launching, so a missing definition throws from doRunning itself
        // rather than inside the coroutine.
        val exchangeLegacyToken: ExchangeLegacyTokenUseCase =
            context.koin.scopeRegistry.rootScope.get()
        val newScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope = newScope
        newScope.launch {
            val ok: Boolean = exchangeLegacyToken()
            if (!ok) {
                logger.w { "Legacy token exchange failed" }
            }
        }
    }

    override fun doStopping(context: KoinBootContext) {
        // Cancelling the SupervisorJob also cancels the exchange if it is still running; the
        // null-safe chain makes a stop before any run a no-op.
        scope?.coroutineContext?.get(Job)?.cancel()
        scope = null
    }

    private companion object {

        val logger: Logger = logger("LegacyAuthExchange")
    }
}
