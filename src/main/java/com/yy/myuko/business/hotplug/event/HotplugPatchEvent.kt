package com.yy.myuko.business.hotplug.event

/**
 * Hotplug热更新事件
 */
sealed interface HotplugPatchEvent {

    /** 开启patch服务 */
    data object PatchServiceStart : HotplugPatchEvent

    /** apply补丁结果 */
    data class PatchApplyPatch(
        val patchFilePath: String,
        val success: Boolean,
        val costMs: Long
    ) : HotplugPatchEvent

    /** dexOpt优化失败 */
    data class PatchDexOptFail(
        val patchFilePath: String,
        val dexCount: Int,
        val errorMessage: String?
    ) : HotplugPatchEvent

    /** patch文件异常 */
    data class PatchException(
        val patchFilePath: String,
        val errorMessage: String?
    ) : HotplugPatchEvent

    /** 补丁解压文件类型检查失败 */
    data class PatchTypeExtractFail(
        val patchFilePath: String,
        val extractToPath: String,
        val filename: String,
        val fileType: Int,
        val fileTypeName: String
    ) : HotplugPatchEvent

    /** 补丁包检查失败 */
    data class PatchPackageCheckFail(
        val patchFilePath: String,
        val errorCode: Int
    ) : HotplugPatchEvent

    /** 补丁文件内版本号检查失败 */
    data class PatchVersionCheckFail(
        val patchFilePath: String,
        val patchFileVersion: String,
        val oldVersion: String,
        val newVersion: String
    ) : HotplugPatchEvent

    /** 补丁信息文件损坏 */
    data class PatchInfoCorrupted(
        val patchFilePath: String,
        val oldVersion: String,
        val newVersion: String
    ) : HotplugPatchEvent
}
