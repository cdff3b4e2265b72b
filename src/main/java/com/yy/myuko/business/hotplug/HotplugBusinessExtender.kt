/*
 * Starts the hotplug coordinator once when the Koin lifecycle reaches running, and cancels it on
 * stopping. doRunning creates a fresh IO scope and holds it in a field, and doStopping cancels
 * that scope's job and clears the field, so a later running phase starts a new run.
 */
package com.yy.myuko.business.hotplug

import co.touchlab.kermit.Logger
import com.yy.myuko.business.hotplug.core.HotplugCoordinator
import com.yy.myuko.component.hotplug.HotplugProperties
import com.yy.myuko.component.koin.KoinBootContext
import com.yy.myuko.component.koin.KoinLifecycleExtender
import com.yy.myuko.core.platform.logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 启动进入 Running 后在后台跑一次热更流程（`hotplug.enabled=false` 时不跑），结果只记日志。
 */
class HotplugBusinessExtender : KoinLifecycleExtender {
    private var scope: CoroutineScope? = null

    override fun doRunning(context: KoinBootContext) {
        val rootScope = context.koin.scopeRegistry.rootScope
        // Properties are read from the root scope at this point; when hotplug is disabled no scope
        // is created, and stopping then finds null and does nothing.
        if (!rootScope.get<HotplugProperties>().enabled) return
        // A SupervisorJob keeps the failure of the launched child from cancelling the scope
        // itself.
        val newScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope = newScope
        newScope.launch {
            // There are two failure paths: a Left result is a handled flow failure logged with its
            // message, and a thrown exception is logged with its stack.
            runCatching { rootScope.get<HotplugCoordinator>().run() }
                .onSuccess { result ->
                    result.fold(
                        ifLeft = { logger.w { "热更流程失败：${it.message}" } },
                        ifRight = { logger.d { "热更流程完成：${it::class.simpleName}" } },
                    )
                }
                .onFailure { logger.w(it) { "热更流程异常" } }
        }
    }

    override fun doStopping(context: KoinBootContext) {
        scope?.coroutineContext?.get(Job)?.cancel()
        scope = null
    }

    private companion object {
        val logger: Logger = logger("Hotplug.Extender")
    }
}
