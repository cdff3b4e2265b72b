/*
 * Turns a check response into exactly one PatchAction or an InvalidResponse error. It uses only
 * the request's loaded patch version and the response fields, holds no state and performs no I/O.
 * hasUpdate is checked first, so a response without an update never reaches type validation.
 */
package com.yy.myuko.business.hotplug.core

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import com.yy.myuko.business.hotplug.error.HotplugError
import com.yy.myuko.business.hotplug.model.PatchAction
import com.yy.myuko.business.hotplug.model.PatchCheckRequest
import com.yy.myuko.business.hotplug.model.PatchCheckResponse
import com.yy.myuko.business.hotplug.model.PatchUpdateType

/**
 * 根据检测结果决定分支：无更新、撤销补丁、整包更新或补丁更新。已加载的补丁版本不再下发。
 */
class HotplugDecisionPolicy {

    fun decide(request: PatchCheckRequest, response: PatchCheckResponse): Either<HotplugError, PatchAction> {
        if (!response.hasUpdate) return PatchAction.NoUpdate.right()
        return when (response.updateType) {
            PatchUpdateType.Revoke ->
                if (request.hotplugVersion.isEmpty()) {
                    PatchAction.NoUpdate.right()
                } else {
                    PatchAction.RevokePatch(response.taskId, response.updatePackageId, response.fallbackDepth).right()
                }
            // A full-package update needs at least one URL and a non-blank md5, while fileSize is
            // passed through unchecked.
            PatchUpdateType.BaseApk -> if (response.urls.isEmpty() || response.md5.isBlank()) {
                HotplugError.InvalidResponse("整包更新缺少下载地址或 md5").left()
            } else {
                PatchAction.BaseApkUpdate(
                    response.taskId, response.updatePackageId, response.version,
                    response.urls, response.md5, response.fileSize, response.fallbackDepth,
                ).right()
            }
            PatchUpdateType.Patch -> when {
                // This comparison comes before validation: if the loaded and offered versions are
                // both 1.2, the result is NoUpdate even when URLs are missing.
                response.version == request.hotplugVersion -> PatchAction.NoUpdate.right()
                response.urls.isEmpty() || response.md5.isBlank() ->
                    HotplugError.InvalidResponse("补丁更新缺少下载地址或 md5").left()
                else -> PatchAction.PatchUpdate(
                    response.taskId, response.updatePackageId, response.version,
                    response.urls, response.md5, response.fileSize, response.fallbackDepth,
                ).right()
            }
            // The mapper produces null for any update type code other than 1, 2 or 3.
            null -> HotplugError.InvalidResponse("未知的更新类型").left()
        }
    }
}
