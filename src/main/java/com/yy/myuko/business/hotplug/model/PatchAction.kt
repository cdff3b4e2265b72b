/*
 * Defines the decision and outcome types passed between the policy, the use cases and their
 * callers, plus holders for download mode and Tinker synthesis results. Each PatchAction branch
 * carries only what its executor reads: revoke has no URLs, while both update branches share the
 * same seven fields.
 */
package com.yy.myuko.business.hotplug.model

/**
 * 决策结果：本次热更要走的分支。
 */
sealed interface PatchAction {
    data object NoUpdate : PatchAction

    data class RevokePatch(val taskId: String, val updatePackageId: String, val fallbackDepth: Int) : PatchAction

    data class BaseApkUpdate(
        val taskId: String,
        val updatePackageId: String,
        val version: String,
        val urls: List<String>,
        val md5: String,
        val fileSize: Long,
        val fallbackDepth: Int,
    ) : PatchAction

    /**
     * This has the same fields as BaseApkUpdate but is a separate type, so a when over PatchAction
     * can route each branch to its own use case.
     */
    data class PatchUpdate(
        val taskId: String,
        val updatePackageId: String,
        val version: String,
        val urls: List<String>,
        val md5: String,
        val fileSize: Long,
        val fallbackDepth: Int,
    ) : PatchAction
}

/**
 * 一次热更流程的结果。
 */
sealed interface PatchUpdateResult {
    data object NoUpdate : PatchUpdateResult

    /** 补丁已交给 Tinker 安装，下次启动生效。 */
    data class PatchInstalled(val version: String, val patchPath: String) : PatchUpdateResult

    /** 当前补丁已清理。 */
    data object PatchRevoked : PatchUpdateResult

    /** 整包已下载并拉起系统安装。 */
    data class BaseApkInstalling(val version: String, val apkPath: String) : PatchUpdateResult
}

/** 下载方式：多地址下载或单地址拉取。 */
enum class DownloadMode { Download, Fetch }

/**
 * Tinker 补丁合成结果。
 */
data class HotplugPatchResult(
    val isSuccess: Boolean,
    val patchVersion: String?,
    val rawPatchFilePath: String?,
    val costTime: Long,
    val errorMessage: String?,
)
