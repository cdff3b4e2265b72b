/*
 * Sealed set of failures for the hotplug flows. Most cases carry their message as given, while
 * Upstream reads its message from the wrapped GenericError.
 */
package com.yy.myuko.business.hotplug.error

import com.yy.myuko.business.base.error.GenericError

/**
 * 热更流程的错误。
 */
sealed class HotplugError {
    abstract val message: String

    /** 本地没有调试补丁。 */
    data object LocalPatchNotFound : HotplugError() {
        override val message: String = "本地无调试补丁"
    }

    /** 版本检测或上报请求失败。 */
    data class Upstream(val error: GenericError) : HotplugError() {
        /**
         * This is a getter, so the text follows GenericError's own rules, such as the coded
         * fallback for a blank Http body.
         */
        override val message: String get() = error.message
    }

    /** 检测结果无法决策。 */
    data class InvalidResponse(override val message: String) : HotplugError()

    /**
     * errorCode is the downloader's code, which is also sent in the DownloadFail report.
     */
    data class DownloadFailed(val errorCode: ErrorCode, override val message: String) : HotplugError()

    data class PatchApplyFailed(override val message: String) : HotplugError()

    data class PatchRevokeFailed(override val message: String) : HotplugError()

    data class BaseApkInstallFailed(override val message: String) : HotplugError()
}
