@file:JvmName("VideoErrorKt")

package com.yy.myuko.shared.domain.video.error

import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.business.base.error.toGenericError

/**
 * DomainError → VideoError 映射。
 *
 * 映射策略：
 * - Network.Http(403) → VipOnly("内容")
 * - Network.Http(404) → VideoNotFound("")
 * - Network.Http 其余 → Generic(toGenericError())
 * - Network 其余 → LoadFailed("网络请求失败")
 * - Serialization → LoadFailed("数据解析失败")
 * - 其余 → Generic(toGenericError())
 */
internal fun DomainError.toVideoError(): VideoError =
    when (this) {
        is DomainError.Network.Http ->
            when (code) {
                // Status codes are matched ahead of the broader Network branch below, so 403 and
                // 404 get their specific errors.
                403 -> VideoError.VipOnly("内容")
                // The error carries no video id, so none is passed.
                404 -> VideoError.VideoNotFound("")
                else -> VideoError.Generic(this.toGenericError())
            }
        is DomainError.Network ->
            // 其余网络错误
            VideoError.LoadFailed("网络请求失败")
        DomainError.Serialization ->
            VideoError.LoadFailed("数据解析失败")
        else -> VideoError.Generic(this.toGenericError())
    }
