/*
 * Coordinates one hotplug update run and, separately, reports patch-load outcomes after startup.
 * run() holds runMutex for the whole flow. It builds a PatchCheckRequest and tries a local debug
 * patch first. Failing that, it goes through client.check, decisionPolicy.decide and the use case
 * matching the PatchAction, and any failure except PatchRevokeFailed is retried through the rescue
 * use case. A collector started in init feeds each LoadResult event into flushPendingLoadReports,
 * which combines stored patch progress with the startup crash marker. The finally in run() cancels
 * eventScope, so load events arriving after the first run ends are no longer handled.
 */
package com.yy.myuko.business.hotplug.core

import android.content.Context
import arrow.core.Either
import arrow.core.getOrElse
import arrow.core.raise.either
import co.touchlab.kermit.Logger
import com.yy.myuko.business.base.error.toGenericError
import com.yy.myuko.business.hotplug.core.usecase.BaseApkUpdateUseCase
import com.yy.myuko.business.hotplug.core.usecase.HotplugReportUseCase
import com.yy.myuko.business.hotplug.core.usecase.LoadLocalPatchUseCase
import com.yy.myuko.business.hotplug.core.usecase.PatchUpdateUseCase
import com.yy.myuko.business.hotplug.core.usecase.RescueHotplugUseCase
import com.yy.myuko.business.hotplug.core.usecase.RevokePatchUseCase
import com.yy.myuko.business.hotplug.error.ErrorCode
import com.yy.myuko.business.hotplug.error.HotplugError
import com.yy.myuko.business.hotplug.event.HotplugLoadEvent
import com.yy.myuko.business.hotplug.model.PatchAction
import com.yy.myuko.business.hotplug.model.PatchCheckRequest
import com.yy.myuko.business.hotplug.model.PatchReportEventType
import com.yy.myuko.business.hotplug.model.PatchUpdateResult
import com.yy.myuko.business.hotplug.store.HotplugStore
import com.yy.myuko.business.hotplug.store.StartupCrashMarker
import com.yy.myuko.business.hotplug.util.BaseApkInstaller
import com.yy.myuko.business.hotplug.util.HotplugRunMutex
import com.yy.myuko.business.hotplug.util.patchCheckRequest
import com.yy.myuko.component.hotplug.HotplugProperties
import com.yy.myuko.core.platform.logger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Hotplug 热更新总入口：调度本地补丁、线上检测流程、评估分支并协调各用例完成补丁更新。
 */
class HotplugCoordinator(
    private val context: Context,
    private val client: HotplugClient,
    private val store: HotplugStore,
    private val installer: BaseApkInstaller,
    private val decisionPolicy: HotplugDecisionPolicy,
    private val hotplugReportUseCase: HotplugReportUseCase,
    private val patchUpdateUseCase: PatchUpdateUseCase,
    private val baseApkUpdateUseCase: BaseApkUpdateUseCase,
    private val revokePatchUseCase: RevokePatchUseCase,
    private val rescueHotplugUseCase: RescueHotplugUseCase,
    private val startupCrashMarker: StartupCrashMarker,
    private val runMutex: HotplugRunMutex,
    private val loadLocalPatchUseCase: LoadLocalPatchUseCase,
    properties: HotplugProperties,
) {
    private val logger: Logger = logger("Hotplug.Coordinator")
    private val resourceKey = properties.resourceKey
    /**
     * The SupervisorJob stops a failing child from cancelling the scope itself. The collector and
     * the report calls it makes run on Dispatchers.IO.
     */
    private val eventScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Collection starts at construction, not in run(), and stops only when cleanup() cancels
     * eventScope.
     */
    init {
        HotplugEventManager.loadEvent
            .onEach(::onLoadEvent)
            .launchIn(eventScope)
    }

    /**
     * 释放热更资源：取消监听补丁加载事件的协程作用域。
     */
    private fun cleanup() {
        logger.d { "释放 Hotplug 热更资源" }
        // Cancellation is permanent for this scope, so a later run() on the same instance does not
        // restart event collection.
        eventScope.cancel()
    }

    /**
     * 处理补丁加载事件：在收到补丁加载结果后再尝试完成启动期补报，保证补丁生命周期闭环。
     */
    private suspend fun onLoadEvent(event: HotplugLoadEvent) {
        // Only LoadResult carries a loadCode; every other event kind is ignored.
        if (event !is HotplugLoadEvent.LoadResult) {
            return
        }
        // The request is rebuilt for each event because the coordinator does not keep the one
        // built in run().
        val request = patchCheckRequest(context, resourceKey)
        flushPendingLoadReports(request, event.loadCode)
    }

    /**
     * 补报补丁加载事件：根据加载结果与启动崩溃标记补报加载成功或失败，结束后清除崩溃标记。
     */
    private suspend fun flushPendingLoadReports(
        request: PatchCheckRequest,
        loadCode: Int,
    ) {
        // The marker is read before the try so the finally can decide whether to clear it, even
        // after one of the early returns below.
        val triggeredAt = startupCrashMarker.read()
        try {
            val progress = store.getPatchProgress()
            // With no stored progress nothing is reported, but a marker that was read is still
            // cleared in the finally.
            if (progress == null) {
                logger.d { "本地无补丁进度，跳过启动期上报：triggeredAt=$triggeredAt" }
                return
            }
            // Progress still at InstallSuccess means the load has not been reported yet, so
            // loadCode alone picks the event and the crash marker is not consulted. For example,
            // loadCode 0 sends PatchLoadOk, while loadCode 3 sends PatchLoadFail with "loadCode=3"
            // in the message.
            if (progress.eventType == PatchReportEventType.InstallSuccess) {
                logger.d { "首次启动后补报补丁加载成功：taskId=${progress.taskId}, updatePackageId=${progress.updatePackageId}" }
                // 0 表示补丁加载成功
                if (loadCode == 0) {
                    hotplugReportUseCase(
                        request = request,
                        taskId = progress.taskId,
                        updatePackageId = progress.updatePackageId,
                        eventType = PatchReportEventType.PatchLoadOk,
                        fallbackDepth = progress.fallbackDepth,
                    )
                } else {
                    hotplugReportUseCase(
                        request = request,
                        taskId = progress.taskId,
                        updatePackageId = progress.updatePackageId,
                        eventType = PatchReportEventType.PatchLoadFail,
                        fallbackDepth = progress.fallbackDepth,
                        errorCode = ErrorCode.LoadFailed,
                        errorMsg = "启动崩溃窗口内补报：补丁加载失败 (loadCode=$loadCode)",
                    )
                }
                return
            }
            // From here on a failure is reported only when a crash marker exists, since the load
            // itself was already reported earlier.
            if (triggeredAt == null) {
                logger.d { "未发现启动崩溃标记，跳过补报失败" }
                return
            }
            // Only progress whose last event was PatchLoadOk becomes a failure: the patch loaded,
            // then startup crashed. Any other state, such as an already reported PatchLoadFail, is
            // skipped so nothing is reported twice.
            if (progress.eventType != PatchReportEventType.PatchLoadOk) {
                logger.w { "存在启动崩溃标记但本地进度不满足补报失败条件：eventType=${progress.eventType}, taskId=${progress.taskId}, triggeredAt=$triggeredAt，跳过补报失败" }
                return
            }

            logger.d { "命中启动崩溃补报失败条件：taskId=${progress.taskId}, updatePackageId=${progress.updatePackageId}, lastEventType=${progress.eventType}, triggeredAt=$triggeredAt" }
            hotplugReportUseCase(
                request = request,
                taskId = progress.taskId,
                updatePackageId = progress.updatePackageId,
                eventType = PatchReportEventType.PatchLoadFail,
                fallbackDepth = progress.fallbackDepth,
                errorCode = ErrorCode.LoadFailed,
                errorMsg = "启动崩溃窗口内补报：补丁加载失败 (triggeredAt=$triggeredAt)",
            )
        } finally {
            // A failure to clear is logged rather than thrown so it cannot hide an exception from
            // the try block. Cancellation is rethrown so coroutine cancellation still propagates,
            // because this is the exception type coroutines use on the JVM.
            if (triggeredAt != null) {
                try {
                    startupCrashMarker.clear()
                } catch (t: Throwable) {
                    if (t is CancellationException) throw t
                    logger.w(t) { "清除启动崩溃标记失败" }
                }
            }
        }
    }

    /**
     * 热更入口：串联请求信息采集、本地补丁加载、远程版本检测、策略判定、分支执行与救援热更。
     */
    suspend fun run(): Either<HotplugError, PatchUpdateResult> = runMutex.withLock {
        // raise() inside either ends the block with a Left, and the finally below runs on that
        // path as well as on a normal return.
        either {
            try {
                val request = patchCheckRequest(context, resourceKey)
                logger.d { "开始执行 Hotplug 热更流程：request=$request" }

                // A successfully loaded local debug patch takes priority and ends the run without
                // contacting the server.
                val localLoadResult = loadLocalPatchUseCase()
                if (localLoadResult is Either.Right) {
                    logger.d { "本地调试补丁加载成功，跳过线上热更" }
                    return@either localLoadResult.value
                }

                // This fold only logs. The Right case already returned above, so ifRight has
                // nothing to do.
                localLoadResult.fold(
                    ifLeft = { error ->
                        if (error is HotplugError.LocalPatchNotFound) {
                            logger.d { "本地无调试补丁，继续线上热更流程" }
                        } else {
                            logger.w { "本地调试补丁加载失败，继续线上热更流程：${error.message}" }
                        }
                    },
                    ifRight = {}
                )

                val result = when (val remoteResult = runRemoteHotplug(request)) {
                    is Either.Right -> remoteResult.value
                    is Either.Left -> {
                        val error = remoteResult.value
                        // A failed revoke is returned as is, without a rescue attempt.
                        if (error is HotplugError.PatchRevokeFailed) {
                            logger.w { "撤销热补丁失败，跳过救援热更：${error.message}" }
                            raise(error)
                        }
                        logger.w { "正常热更失败，开始尝试救援热更：${error.message}" }
                        // A successful rescue replaces the failed result. If the rescue also
                        // fails, the original error is raised rather than the rescue's error, so
                        // the caller sees the first cause.
                        when (val rescueResult = rescueHotplugUseCase(request)) {
                            is Either.Right -> {
                                val rescued = rescueResult.value
                                logger.d { "救援热更成功：result=${rescued::class.simpleName}" }
                                rescued
                            }
                            is Either.Left -> {
                                logger.w { "救援热更失败，返回正常热更原始错误：original=${error.message}, rescue=${rescueResult.value.message}" }
                                raise(error)
                            }
                        }
                    }
                }
                logger.d { "Hotplug 热更流程结束：result=${result::class.simpleName}" }
                result
            } finally {
                // This runs on every exit from the either block, including raise() and thrown
                // exceptions.
                cleanup()
            }
        }
    }

    /**
     * 远程热更检测：包含版本检测、策略判定和分支执行，处理正常热更逻辑。
     */
    private suspend fun runRemoteHotplug(request: PatchCheckRequest): Either<HotplugError, PatchUpdateResult> {
        return either {
            // Client errors are converted with toGenericError and wrapped in
            // HotplugError.Upstream, so all check failures reach run() as one error type.
            val response = client.check(request).getOrElse { error ->
                val genericError = error.toGenericError()
                logger.w { "版本检测失败：${genericError.message}" }
                raise(HotplugError.Upstream(genericError))
            }
            logger.d { "版本检测成功，开始决策：deviceId=${request.deviceId}, hasUpdate=${response.hasUpdate}, taskId=${response.taskId}" }
            // Policy errors are already HotplugError values and are raised unchanged.
            val action = decisionPolicy.decide(request, response).getOrElse { error ->
                logger.w { "决策失败：type=${error::class.simpleName}, message=${error.message}" }
                raise(error)
            }
            logger.d { "开始执行动作分支：action=${action::class.simpleName}" }

            // The chosen branch's value becomes this function's Right. Each use case error is
            // raised unchanged, so run() can still recognise PatchRevokeFailed and skip the
            // rescue.
            when (action) {
                is PatchAction.NoUpdate -> PatchUpdateResult.NoUpdate

                is PatchAction.RevokePatch -> {
                    revokePatchUseCase(action).getOrElse { error ->
                        raise(error)
                    }
                }

                is PatchAction.BaseApkUpdate -> {
                    baseApkUpdateUseCase(request, action).getOrElse { error ->
                        raise(error)
                    }
                }

                is PatchAction.PatchUpdate -> {
                    patchUpdateUseCase(request, action).getOrElse { error ->
                        raise(error)
                    }
                }
            }
        }
    }
}
