/*
 * Holds the executors for each PatchAction, plus the local debug and rescue paths, all working in
 * the app's private hotplug directory. PatchUpdateUseCase and BaseApkUpdateUseCase share the
 * top-level download helper, which reports the download outcome through HotplugReportUseCase
 * before returning. Each use case turns thrown exceptions into typed HotplugError values with
 * Either.catch. Report results are ignored, so only download, apply, install and clean failures
 * end a flow.
 */
package com.yy.myuko.business.hotplug.core.usecase

import android.content.Context
import arrow.core.Either
import arrow.core.left
import arrow.core.raise.either
import arrow.core.right
import com.yy.myuko.business.hotplug.core.HotplugDownloader
import com.yy.myuko.business.hotplug.error.ErrorCode
import com.yy.myuko.business.hotplug.error.HotplugError
import com.yy.myuko.business.hotplug.event.DownloadEvent
import com.yy.myuko.business.hotplug.model.PatchAction
import com.yy.myuko.business.hotplug.model.PatchCheckRequest
import com.yy.myuko.business.hotplug.model.PatchReportEventType
import com.yy.myuko.business.hotplug.model.PatchUpdateResult
import com.yy.myuko.business.hotplug.util.BaseApkInstaller
import com.yy.myuko.business.hotplug.util.HotplugApplier
import java.io.File

/** 热更文件目录：应用私有目录下的 hotplug/。 */
internal fun hotplugDir(context: Context): File = File(context.filesDir, "hotplug").apply { mkdirs() }

/**
 * 补丁更新：下载补丁、上报下载结果，交给 Tinker 安装并上报安装成功（加载结果在下次启动补报）。
 */
class PatchUpdateUseCase(
    private val context: Context,
    private val applier: HotplugApplier,
    private val downloader: HotplugDownloader,
    private val report: HotplugReportUseCase,
) {
    /**
     * Inside either, each bind returns early with the first Left, so a failed download skips both
     * apply and the install reports.
     */
    suspend operator fun invoke(request: PatchCheckRequest, action: PatchAction.PatchUpdate): Either<HotplugError, PatchUpdateResult> = either {
        // The name follows the version, so version 7 writes hotplug/patch_7.apk, and a repeat of
        // the same version reuses that path.
        val savePath = File(hotplugDir(context), "patch_${action.version}.apk").path
        val path = download(report, downloader, request, action.taskId, action.updatePackageId, action.fallbackDepth, action.urls, savePath, action.md5, action.fileSize).bind()
        // An apply failure is first reported as InstallFail with ApplyFailed and the exception
        // text, then becomes PatchApplyFailed.
        Either.catch { applier.applyPatch(context, path) }.mapLeft { error ->
            report(request, action.taskId, action.updatePackageId, PatchReportEventType.InstallFail, action.fallbackDepth,
                ErrorCode.ApplyFailed, error.message)
            HotplugError.PatchApplyFailed(error.message ?: "补丁安装失败")
        }.bind()
        // InstallSuccess is reported only after applyPatch returns without throwing.
        report(request, action.taskId, action.updatePackageId, PatchReportEventType.InstallSuccess, action.fallbackDepth)
        PatchUpdateResult.PatchInstalled(action.version, path)
    }
}

/**
 * 整包更新：下载整包、上报下载结果并拉起系统安装。
 */
class BaseApkUpdateUseCase(
    private val context: Context,
    private val installer: BaseApkInstaller,
    private val downloader: HotplugDownloader,
    private val report: HotplugReportUseCase,
) {
    suspend operator fun invoke(request: PatchCheckRequest, action: PatchAction.BaseApkUpdate): Either<HotplugError, PatchUpdateResult> = either {
        val savePath = File(hotplugDir(context), "base_${action.version}.apk").path
        // Unlike the patch path, install failures here are not reported; only the download events
        // are.
        val path = download(report, downloader, request, action.taskId, action.updatePackageId, action.fallbackDepth, action.urls, savePath, action.md5, action.fileSize).bind()
        Either.catch { installer.install(context, path) }
            .mapLeft { HotplugError.BaseApkInstallFailed(it.message ?: "整包安装失败") }
            .bind()
        // The result records only that the installer call returned without throwing.
        PatchUpdateResult.BaseApkInstalling(action.version, path)
    }
}

/**
 * 撤销补丁：清理当前补丁，下次启动回到基础包。
 */
class RevokePatchUseCase(
    private val context: Context,
    private val applier: HotplugApplier,
) {
    /**
     * No report is sent here, and taskId appears only in the failure message.
     */
    suspend operator fun invoke(action: PatchAction.RevokePatch): Either<HotplugError, PatchUpdateResult> =
        Either.catch { applier.cleanPatch(context) }
            .map { PatchUpdateResult.PatchRevoked }
            .mapLeft { HotplugError.PatchRevokeFailed("撤销补丁失败：taskId=${action.taskId}, ${it.message}") }
}

/**
 * 救援热更：正常热更失败且当前运行着补丁时，清理补丁回到基础包；未加载补丁时无可救援。
 */
class RescueHotplugUseCase(
    private val context: Context,
    private val applier: HotplugApplier,
) {
    suspend operator fun invoke(request: PatchCheckRequest): Either<HotplugError, PatchUpdateResult> {
        // An empty hotplugVersion means no patch is loaded, and this case is returned as
        // InvalidResponse rather than as a dedicated error.
        if (request.hotplugVersion.isEmpty()) {
            return HotplugError.InvalidResponse("未加载补丁，无需救援").left()
        }
        // map is typed to PatchUpdateResult so the Either widens from the PatchRevoked object type
        // to the declared return type.
        return Either.catch { applier.cleanPatch(context) }
            .map<PatchUpdateResult> { PatchUpdateResult.PatchRevoked }
            .mapLeft { HotplugError.PatchRevokeFailed("救援清理补丁失败：${it.message}") }
    }
}

/**
 * 本地调试补丁：hotplug/debug_patch.apk 存在时直接交给 Tinker 安装。
 */
class LoadLocalPatchUseCase(
    private val context: Context,
    private val applier: HotplugApplier,
) {
    suspend operator fun invoke(): Either<HotplugError, PatchUpdateResult> {
        // The file has a fixed name in the hotplug directory; no md5 check or report is done, and
        // the version is recorded as local.
        val file = File(hotplugDir(context), "debug_patch.apk")
        if (!file.exists()) return HotplugError.LocalPatchNotFound.left()
        return Either.catch { applier.applyPatch(context, file.path) }
            .map<PatchUpdateResult> { PatchUpdateResult.PatchInstalled("local", file.path) }
            .mapLeft { HotplugError.PatchApplyFailed(it.message ?: "本地补丁安装失败") }
    }
}

/** 下载并上报下载完成或失败，成功时返回文件路径。 */
internal suspend fun download(
    report: HotplugReportUseCase,
    downloader: HotplugDownloader,
    request: PatchCheckRequest,
    taskId: String,
    updatePackageId: String,
    fallbackDepth: Int,
    urls: List<String>,
    savePath: String,
    md5: String,
    fileSize: Long,
): Either<HotplugError, String> = when (val event = downloader.download(urls, savePath, md5, fileSize)) {
    is DownloadEvent.Success -> {
        // Both terminal events are reported before the result is returned, and the report outcome
        // is ignored. Any other event yields InvalidResponse without a report.
        report(request, taskId, updatePackageId, PatchReportEventType.DownloadComplete, fallbackDepth)
        event.filePath.right()
    }
    is DownloadEvent.Failure -> {
        // The downloader's error code and message go into both the DownloadFail report and the
        // DownloadFailed error.
        report(request, taskId, updatePackageId, PatchReportEventType.DownloadFail, fallbackDepth, event.errorCode, event.message)
        HotplugError.DownloadFailed(event.errorCode, event.message).left()
    }
    else -> HotplugError.InvalidResponse("下载未产出终态事件").left()
}
