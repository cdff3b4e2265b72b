/*
 * Hooks crash capture into the Koin boot lifecycle and retries uploading stored crash reports once
 * the app is running. doReady reads CrashReportProperties from the boot properties and sets the
 * enabled flag and the upload timeout. When enabled, it installs UncaughtCrashHook, which sends
 * each crash to onUncaughtCrash; that method resolves RecordCrashUseCase from the root scope and
 * records the crash. doRunning then starts an IO coroutine that uploads pending reports, and
 * doStopping cancels it. doReady must run before doRunning, because doRunning checks the enabled
 * flag that doReady sets.
 */
package com.yy.myuko.application.crash

import arrow.core.Either
import arrow.core.getOrElse
import co.touchlab.kermit.Logger
import com.yy.myuko.component.koin.KoinBootContext
import com.yy.myuko.component.koin.KoinLifecycleExtender
import com.yy.myuko.component.koin.KoinPhase
import com.yy.myuko.component.koin.KoinPropInstance
import com.yy.myuko.core.platform.logger
import com.yy.myuko.core.serialization.convertMapToJsonElement
import com.yy.myuko.core.serialization.convertToFinalJsonElement
import com.yy.myuko.shared.data.crash.platform.UncaughtCrashHook
import com.yy.myuko.shared.domain.crash.model.UncaughtCrash
import com.yy.myuko.shared.domain.crash.usecase.RecordCrashUseCase
import com.yy.myuko.shared.domain.crash.usecase.UploadPendingCrashReportsUseCase
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

/**
 * Only doReady, doRunning and doStopping add behaviour; the other lifecycle overrides just
 * delegate to super.
 */
class CrashReportExtender : KoinLifecycleExtender {

    companion object {
        private val crashLogger = logger("CrashReport")

        val logger: Logger get() = crashLogger
    }

    /**
     * Marked when the extender is constructed, so elapsedNow gives the milliseconds since then,
     * which are passed to the recorder as the crash-time uptime.
     */
    private val bootMark = TimeSource.Monotonic.markNow()

    /**
     * Stays false until doReady reads the properties; doRunning checks it, so it does nothing if
     * doReady has not enabled reporting.
     */
    private var enabled = false
    private var immediateUploadTimeoutMs = 0L

    /**
     * Non-null only between doRunning, when reporting is enabled, and doStopping.
     */
    private var scope: CoroutineScope? = null

    private fun onUncaughtCrash(
        context: KoinBootContext,
        crash: UncaughtCrash,
    ) {
        crashLogger.e(crash.throwable) { "捕获未处理异常 thread=${crash.threadName}" }
        // The catch covers both the Koin lookup and the use-case call, so either one throwing is
        // logged and the method returns early without reaching the result handling below.
        val record = Either.catch {
            context.koin.scopeRegistry.rootScope.get<RecordCrashUseCase>().invoke(
                crash,
                bootMark.elapsedNow().inWholeMilliseconds,
                immediateUploadTimeoutMs,
            )
        }.getOrElse { e ->
            crashLogger.e(e) { "崩溃快照落盘异常，交还原处理链" }
            return
        }
        when (record) {
            is Either.Right -> {
                val r = record.value
                val receipt = r.receipt
                // A Right with no receipt means the snapshot was stored but not uploaded during
                // the crash.
                if (receipt != null) {
                    crashLogger.i { "崩溃日志已现场上报 crashId=${r.report.crashId} reportId=${receipt.reportId}" }
                } else {
                    crashLogger.i { "崩溃快照已落盘 crashId=${r.report.crashId}，现场未能上报，下次启动补报" }
                }
            }

            is Either.Left -> crashLogger.w { "崩溃快照落盘失败: ${record.value}" }
        }
    }

    override fun doConfiguring(context: KoinBootContext) {
        super.doConfiguring(context)
    }

    override fun doModulesLoading(context: KoinBootContext) {
        super.doModulesLoading(context)
    }

    override fun doPhaseChange(
        phase: KoinPhase,
        context: KoinBootContext
    ) {
        super.doPhaseChange(phase, context)
    }

    override fun doPropertiesLoading(context: KoinBootContext) {
        super.doPropertiesLoading(context)
    }

    override fun doReady(context: KoinBootContext) {
        // Only keys under the prefix declared by @KoinPropInstance belong to these properties
        val preKey =
            CrashReportProperties.serializer().descriptor.annotations
                .filterIsInstance<KoinPropInstance>().firstOrNull()
                ?.preKey.orEmpty()
        // Example: with preKey "crash", key "crash.enabled" becomes "enabled", key "crash" becomes
        // "", and "other.x" is dropped.
        val properties = context.properties.mapNotNull {
            val key = it.key
            if (preKey.isNotEmpty()) {
                if (key.startsWith(preKey)) {
                    key.removePrefix(preKey).trimStart('.') to it.value
                } else {
                    null
                }
            } else {
                key to it.value
            }
        }.toMap()
        val savedProp = if (properties.isEmpty()) {
            null
        } else {
            // A single empty key means one value was stored under the prefix itself, so it is
            // converted directly rather than as a map.
            val jsonElement = if (properties.size == 1 && properties.keys.first() == "") {
                convertToFinalJsonElement(properties.values.first())
            } else {
                convertMapToJsonElement(properties)
            }
            // The nullable serializer lets a JSON null decode to null, which falls back to the
            // defaults below; ignoreUnknownKeys tolerates extra keys.
            Json { ignoreUnknownKeys = true }.decodeFromJsonElement(
                CrashReportProperties.serializer().nullable,
                jsonElement,
            )
        }
        val savedCrashProperties = savedProp ?: CrashReportProperties()
        enabled = savedCrashProperties.enabled
        immediateUploadTimeoutMs = savedCrashProperties.immediateUploadTimeoutMs

        // Returning here leaves the hook uninstalled, and enabled stays false, so doRunning skips
        // the upload too.
        if (!enabled) {
            crashLogger.i { "Crash report disabled" }
            return
        }
        UncaughtCrashHook.install {
            onUncaughtCrash(context, it)
        }
        crashLogger.i { "Crash report hook installed" }
    }

    override fun doRunning(context: KoinBootContext) {
        if (!enabled) return
        // Launching on Dispatchers.IO returns at once, so boot does not wait for the upload.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.IO).also {
            it.launch {
                val uploadPendingCrashReportsUseCase =
                    context.koin.scopeRegistry.rootScope.get<UploadPendingCrashReportsUseCase>()
                uploadPendingCrashReportsUseCase().also {
                    // Logs only when at least one report was counted; for example, 0 uploaded, 0
                    // dropped and 0 remaining stays silent.
                    if (it is Either.Right && (it.value.uploaded + it.value.dropped + it.value.remaining) > 0) {
                        crashLogger.i { "崩溃日志补报完成: ${it.value}" }
                    }
                }.onLeft {
                    crashLogger.w { "崩溃日志补报失败: $it" }
                }
            }
        }
    }

    override fun doStarting(context: KoinBootContext) {
        super.doStarting(context)
    }

    override fun doStopped(context: KoinBootContext) {
        super.doStopped(context)
    }

    override fun doStopping(context: KoinBootContext) {
        // Cancelling stops an upload still in flight; clearing the field makes a second doStopping
        // a no-op.
        scope?.cancel()
        scope = null
    }
}
