/*
 * Drives the settings-screen upgrade in three steps, each taking the previous step's result.
 * checkBaseUpgrade asks the hotplug check endpoint and keeps only a full-package decision.
 * downloadBaseUpgrade fetches that package with download reporting, and installBaseUpgrade hands
 * the file to the installer. Each step returns an Either, so a caller stops at the first Left.
 */
package com.yy.myuko.business.hotplug.core

import android.content.Context
import arrow.core.Either
import arrow.core.getOrElse
import arrow.core.raise.either
import com.yy.myuko.business.base.error.toGenericError
import com.yy.myuko.business.hotplug.core.usecase.HotplugReportUseCase
import com.yy.myuko.business.hotplug.core.usecase.download
import com.yy.myuko.business.hotplug.core.usecase.hotplugDir
import com.yy.myuko.business.hotplug.error.HotplugError
import com.yy.myuko.business.hotplug.model.BaseUpdateResult
import com.yy.myuko.business.hotplug.model.PatchAction
import com.yy.myuko.business.hotplug.util.BaseApkInstaller
import com.yy.myuko.business.hotplug.util.patchCheckRequest
import com.yy.myuko.component.hotplug.HotplugProperties
import java.io.File

/**
 * 设置页“检查更新”：用热更版本检测查询整包升级，再分步下载、拉起安装。
 */
class BaseApkUpgradeCoordinator(
    private val context: Context,
    private val client: HotplugClient,
    private val decisionPolicy: HotplugDecisionPolicy,
    private val downloader: HotplugDownloader,
    private val installer: BaseApkInstaller,
    private val report: HotplugReportUseCase,
    properties: HotplugProperties,
) {
    private val resourceKey = properties.resourceKey

    /** 只有整包更新算作有新版本；补丁与撤销由启动期热更处理。 */
    suspend fun checkBaseUpgrade(): Either<HotplugError, BaseUpdateResult> = either {
        val request = patchCheckRequest(context, resourceKey)
        // Client failures are converted to GenericError and raised as Upstream, which ends the
        // either block.
        val response = client.check(request).getOrElse { raise(HotplugError.Upstream(it.toGenericError())) }
        // bind raises any decision error. Patch, revoke and no-update decisions all count as up to
        // date here, so this check never changes the running patch.
        when (val action = decisionPolicy.decide(request, response).bind()) {
            is PatchAction.BaseApkUpdate -> BaseUpdateResult.UpdateAvailable(upgradePackage = action)
            else -> BaseUpdateResult.UpToDate
        }
    }

    /** 下载整包并上报下载结果，成功时返回本地文件。 */
    suspend fun downloadBaseUpgrade(update: BaseUpdateResult.UpdateAvailable): Either<HotplugError, File> {
        val action = update.upgradePackage
        // The request is rebuilt from context for the download reports rather than carried over
        // from the check.
        val request = patchCheckRequest(context, resourceKey)
        // The file name uses the announced version, so version 2.3.0 gives hotplug/base_2.3.0.apk,
        // the same name BaseApkUpdateUseCase writes.
        val savePath = File(hotplugDir(context), "base_${action.version}.apk").path
        // download sends DownloadComplete or DownloadFail before returning, and the path it
        // returns is wrapped as a File.
        return download(
            report, downloader, request, action.taskId, action.updatePackageId, action.fallbackDepth,
            action.urls, savePath, action.md5, action.fileSize,
        ).map(::File)
    }

    /** 拉起系统安装。 */
    suspend fun installBaseUpgrade(file: File): Either<HotplugError, Unit> =
        Either.catch { installer.install(context, file.path) }
            .mapLeft { HotplugError.BaseApkInstallFailed(it.message ?: "整包安装失败") }
}
