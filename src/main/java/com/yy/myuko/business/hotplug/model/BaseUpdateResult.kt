/*
 * Result of the full-package check, where only UpdateAvailable carries the package that the
 * download step consumes.
 */
package com.yy.myuko.business.hotplug.model

/**
 * 整包升级检测结果：已是最新，或有可下载的整包。
 */
sealed interface BaseUpdateResult {
    data object UpToDate : BaseUpdateResult

    /**
     * [upgradePackage] 为检测下发的整包；[updateDesc] 为更新说明（检测响应不带说明时为空）。
     */
    data class UpdateAvailable(
        val upgradePackage: PatchAction.BaseApkUpdate,
        val updateDesc: String = "",
    ) : BaseUpdateResult
}
