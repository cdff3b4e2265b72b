/*
 * Starts a splash prefetch on a background IO scope when the DI container reaches running, and
 * cancels that scope at stopping. The use case is looked up inside the coroutine, so a missing
 * Koin definition only produces a warning.
 */
package com.yy.myuko.application.splash

import arrow.core.Either
import com.yy.myuko.component.koin.KoinBootContext
import com.yy.myuko.component.koin.KoinLifecycleExtender
import com.yy.myuko.core.platform.logger
import com.yy.myuko.shared.domain.splash.usecase.SplashPrefetchUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 启动预热扩展：在 DI running 阶段触发[SplashPrefetchUseCase]。
 * 失败仅 warn，不阻断启动；外层用 Either.catch 兜底。
 */
class SplashPrefetchExtender : KoinLifecycleExtender {

    private var scope: CoroutineScope? = null

    private companion object {
        val logger = logger("SplashPrefetch")
    }

    override fun doRunning(context: KoinBootContext) {
        // 先在 DI running 阶段启动一次后台协程（不要 await）
        scope = CoroutineScope(SupervisorJob() + Dispatchers.IO).also { s ->
            s.launch {
                // Exceptions from resolving or invoking the use case become a Left, which is
                // logged with its stack trace, and any result of the call is discarded.
                Either.catch {
                    val uc = context.koin.get<SplashPrefetchUseCase>()
                    uc()
                }.onLeft { e -> logger.w(e) { "SplashPrefetch failed" } }
            }
        }
    }

    override fun doStopping(context: KoinBootContext) {
        // Cancels the prefetch coroutine if it is still running.
        scope?.coroutineContext?.get(Job)?.cancel()
        scope = null
    }
}
