/*
 * Keeps the Zhuque transport config current by running two refresh coroutines in a scope that
 * doRunning creates and doStopping cancels. The first refreshes once on the first lifecycle state
 * it sees, then on each switch to the foreground. The second refreshes every 30 minutes while the
 * lifecycle is at least STARTED. Both go through refreshSafely, which only logs failures, so
 * neither loop ends on a bad refresh.
 */
package com.yy.myuko.application.zhuque

import androidx.lifecycle.LifecycleOwner
import com.yy.myuko.component.koin.KoinBootContext
import com.yy.myuko.component.koin.KoinLifecycleExtender
import com.yy.myuko.shared.data.network.zhuque.ZhuqueTransportConfigUpdater
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import androidx.lifecycle.Lifecycle

class ZhuqueTransportConfigExtender : KoinLifecycleExtender {
    /**
     * Non-null only between doRunning and doStopping, so it also stops a second doRunning from
     * starting duplicate loops.
     */
    private var scope: CoroutineScope? = null

    override fun doRunning(context: KoinBootContext) {
        if (scope != null) return
        val updater = context.koin.get<ZhuqueTransportConfigUpdater>()
        val owner = context.koin.get<LifecycleOwner>()
        // SupervisorJob keeps a failure in one child from cancelling the other loop.
        val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        scope = appScope
        // Refresh once at start and again each time the app comes to the foreground.
        appScope.launch {
            var firstState = true
            owner.foregroundFlow().distinctUntilChanged().collect { foreground ->
                if (firstState || foreground) {
                    firstState = false
                    refreshSafely(updater)
                }
            }
        }
        // Periodic refresh while the app is at least started.
        appScope.launch {
            while (isActive) {
                // The delay comes before the check, so the first periodic refresh happens 30
                // minutes after start, not at start.
                delay(REFRESH_INTERVAL_MS)
                if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    refreshSafely(updater)
                }
            }
        }
    }

    override fun doStopping(context: KoinBootContext) {
        scope?.cancel()
        scope = null
    }

    private suspend fun refreshSafely(updater: ZhuqueTransportConfigUpdater) {
        try {
            if (!updater.refresh()) {
                logger.w { "Zhuque transport config refresh failed; fallback to HTTPOnly" }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logger.w(e) { "Zhuque transport config refresh crashed; fallback to HTTPOnly" }
        }
    }

    private companion object {
        private val logger = com.yy.myuko.core.platform.logger("ZhuqueTransportConfig")
        /**
         * 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes.
         */
        private const val REFRESH_INTERVAL_MS = 30 * 60 * 1000L
    }
}
