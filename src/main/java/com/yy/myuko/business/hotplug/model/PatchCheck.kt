/*
 * Models for the patch check and the patch report, in two forms: domain classes that the hotplug
 * code works with, and @Serializable DTOs that go over the wire. The DTOs carry raw ints where the
 * domain uses enums: updateType 1, 2 and 3 stand for PatchUpdateType, and eventType stands for
 * PatchReportEventType. The report DTO flattens the nested check request into the few fields it
 * sends.
 */
package com.yy.myuko.business.hotplug.model

import kotlinx.serialization.Serializable

/**
 * 版本检测请求：设备、应用版本、当前补丁版本与资源 key。
 */
data class PatchCheckRequest(
    val deviceId: String,
    val packageName: String,
    val appVersion: String,
    val appVersionCode: Long,
    val hotplugVersion: String,
    val resourceKey: String,
    val platform: String = "android",
)

/**
 * Same fields as PatchCheckRequest, but platform has no default here, so it must always be set,
 * and JSON without platform fails to decode.
 */
@Serializable
data class PatchCheckRequestDto(
    val deviceId: String,
    val packageName: String,
    val appVersion: String,
    val appVersionCode: Long,
    val hotplugVersion: String,
    val resourceKey: String,
    val platform: String,
)

/** 更新类型：补丁、整包、撤销补丁。 */
enum class PatchUpdateType { Patch, BaseApk, Revoke }

/**
 * 版本检测结果。[hasUpdate] 为 false 时其余字段无意义。
 */
data class PatchCheckResponse(
    val hasUpdate: Boolean,
    val taskId: String,
    val updatePackageId: String,
    val updateType: PatchUpdateType?,
    val version: String,
    val urls: List<String>,
    val md5: String,
    val fileSize: Long,
    val fallbackDepth: Int,
)

/**
 * Every field has a default, so a partial body still decodes: {} gives hasUpdate=false, empty
 * strings and lists, and updateType 0, which is none of the codes 1 to 3.
 */
@Serializable
data class PatchCheckResponseDto(
    val hasUpdate: Boolean = false,
    val taskId: String = "",
    val updatePackageId: String = "",
    /** 1 补丁，2 整包，3 撤销补丁。 */
    val updateType: Int = 0,
    val version: String = "",
    val urls: List<String> = emptyList(),
    val md5: String = "",
    val fileSize: Long = 0L,
    val fallbackDepth: Int = 0,
)

/**
 * 补丁生命周期上报。
 */
data class PatchReportRequest(
    val check: PatchCheckRequest,
    val taskId: String,
    val updatePackageId: String,
    val eventType: PatchReportEventType,
    val fallbackDepth: Int,
    val errorCode: Int,
    val errorMsg: String?,
)

/**
 * Of the check request, only deviceId, appVersion, hotplugVersion and resourceKey are sent;
 * packageName, appVersionCode and platform are dropped. errorMsg is the only field that may be
 * left out.
 */
@Serializable
data class PatchReportRequestDto(
    val deviceId: String,
    val appVersion: String,
    val hotplugVersion: String,
    val resourceKey: String,
    val taskId: String,
    val updatePackageId: String,
    val eventType: Int,
    val fallbackDepth: Int,
    val errorCode: Int,
    val errorMsg: String? = null,
)
