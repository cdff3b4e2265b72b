/*
 * Converts between hotplug business models and wire DTOs. Requests go out field by field, and
 * responses come back with the numeric update type turned into an enum or null.
 */
package com.yy.myuko.business.hotplug.mapper

import com.yy.myuko.business.hotplug.model.PatchCheckRequest
import com.yy.myuko.business.hotplug.model.PatchCheckRequestDto
import com.yy.myuko.business.hotplug.model.PatchCheckResponse
import com.yy.myuko.business.hotplug.model.PatchCheckResponseDto
import com.yy.myuko.business.hotplug.model.PatchReportRequest
import com.yy.myuko.business.hotplug.model.PatchReportRequestDto
import com.yy.myuko.business.hotplug.model.PatchUpdateType

/**
 * Every request field is copied as is, including an empty hotplugVersion when no patch is loaded.
 */
fun PatchCheckRequest.toDto(): PatchCheckRequestDto = PatchCheckRequestDto(
    deviceId = deviceId,
    packageName = packageName,
    appVersion = appVersion,
    appVersionCode = appVersionCode,
    hotplugVersion = hotplugVersion,
    resourceKey = resourceKey,
    platform = platform,
)

/**
 * The report DTO flattens the embedded check request, taking the device, app version, loaded patch
 * version and resource key from it. Package name, version code and platform are not sent.
 */
fun PatchReportRequest.toDto(): PatchReportRequestDto = PatchReportRequestDto(
    deviceId = check.deviceId,
    appVersion = check.appVersion,
    hotplugVersion = check.hotplugVersion,
    resourceKey = check.resourceKey,
    taskId = taskId,
    updatePackageId = updatePackageId,
    eventType = eventType.value,
    fallbackDepth = fallbackDepth,
    errorCode = errorCode,
    errorMsg = errorMsg,
)

/** 未知的 updateType 映射为 null，由决策策略判为无效响应。 */
fun PatchCheckResponseDto.toBusiness(): PatchCheckResponse = PatchCheckResponse(
    hasUpdate = hasUpdate,
    taskId = taskId,
    updatePackageId = updatePackageId,
    updateType = when (updateType) {
        // Any code besides 1, 2 and 3, for example 0 or 4, yields null here rather than an error.
        1 -> PatchUpdateType.Patch
        2 -> PatchUpdateType.BaseApk
        3 -> PatchUpdateType.Revoke
        else -> null
    },
    version = version,
    urls = urls,
    md5 = md5,
    fileSize = fileSize,
    fallbackDepth = fallbackDepth,
)
