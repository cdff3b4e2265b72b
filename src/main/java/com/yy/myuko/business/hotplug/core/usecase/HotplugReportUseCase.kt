/*
 * Each invoke first saves the event as the latest patch progress, then builds a report from the
 * check request plus the event details and sends it through the client. Failures come back as
 * Upstream errors rather than exceptions.
 */
package com.yy.myuko.business.hotplug.core.usecase

import arrow.core.Either
import com.yy.myuko.business.base.error.toGenericError
import com.yy.myuko.business.hotplug.core.HotplugClient
import com.yy.myuko.business.hotplug.error.ErrorCode
import com.yy.myuko.business.hotplug.error.HotplugError
import com.yy.myuko.business.hotplug.model.PatchCheckRequest
import com.yy.myuko.business.hotplug.model.PatchReportEventType
import com.yy.myuko.business.hotplug.model.PatchReportRequest
import com.yy.myuko.business.hotplug.store.HotplugStore
import com.yy.myuko.business.hotplug.store.PatchProgress

/**
 * 记录补丁进度并上报生命周期事件。进度先落盘，上报失败不影响下次启动的补报。
 */
class HotplugReportUseCase(
    private val client: HotplugClient,
    private val store: HotplugStore,
) {
    suspend operator fun invoke(
        request: PatchCheckRequest,
        taskId: String,
        updatePackageId: String,
        eventType: PatchReportEventType,
        fallbackDepth: Int,
        errorCode: ErrorCode = ErrorCode.Ok,
        errorMsg: String? = null,
    ): Either<HotplugError, Unit> {
        // The progress is saved before the network call, so the store reflects this event even
        // when the report fails or the process dies during it.
        store.savePatchProgress(PatchProgress(taskId, updatePackageId, eventType, fallbackDepth))
        // The ErrorCode is sent as its numeric code, and success events keep the Ok default and a
        // null message.
        val report = PatchReportRequest(request, taskId, updatePackageId, eventType, fallbackDepth, errorCode.code, errorMsg)
        // The callers in PatchUseCases discard this result, so a failed report never stops their
        // flow.
        return client.report(report).mapLeft { HotplugError.Upstream(it.toGenericError()) }
    }
}
