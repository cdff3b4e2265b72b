/*
 * Pure helpers over cast state: merging a found device into the list, deciding which cast errors
 * allow an online fallback, and mapping each error to a user-facing Chinese message.
 */
package com.yy.myuko.shared.presentation.screen.cast

import com.yy.myuko.feature.cast.ssdp.DeviceInfo
import com.yy.myuko.shared.domain.cast.error.CastError

// Replaces the device with the same uuid, or appends it when it is new.
internal fun CastState.appendDevice(
    info: DeviceInfo
): CastState {
    val device = CastDeviceInfo(
        name = info.friendlyName,
        uuid = info.id,
        deviceInfo = info
    )
    // With devices [A, B] and a new record for B, index 1 is replaced in place so order holds; an
    // unseen C goes to the end.
    val exists = devices.indexOfFirst { it.uuid == device.uuid }
    val updated = if (exists >= 0) {
        devices.toMutableList().apply { this[exists] = device }
    } else {
        devices + device
    }
    return copy(devices = updated)
}

internal fun canOfferOnlineFallback(error: CastError): Boolean {
    // No else branch, so a new CastError value fails compilation until it is handled here and in
    // toUserMessage.
    return when (error) {
        CastError.DeviceRejected,
        CastError.UnsupportedMedia,
        CastError.PlaybackNotStarted -> true

        CastError.MediaUnavailable,
        CastError.RouteUnavailable,
        CastError.ProxyUnavailable,
        CastError.PlaybackStatusUnavailable -> false
    }
}

internal fun CastError.toUserMessage(isPlayableContent: Boolean): String {
    return when (this) {
        CastError.MediaUnavailable -> "当前视频地址不可用，请返回后重试"
        CastError.RouteUnavailable -> "无法连接到该设备，请确认手机与电视在同一网络"
        CastError.ProxyUnavailable -> "投屏服务启动失败，请重试"
        // Only this case reads isPlayableContent.
        CastError.DeviceRejected -> if (isPlayableContent) {
            "电视未能播放当前内容"
        } else {
            "投屏失败，请重试"
        }

        CastError.UnsupportedMedia -> "电视不支持当前本地视频格式"
        CastError.PlaybackNotStarted -> "电视在等待时间内未开始播放本地视频"
        CastError.PlaybackStatusUnavailable -> "无法确认电视是否已经开始播放，请在电视上检查"
    }
}
