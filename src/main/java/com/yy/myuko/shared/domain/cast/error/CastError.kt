/*
 * A closed set of casting failures, all singletons without data, so a when over them can be
 * exhaustive without an else branch.
 */
package com.yy.myuko.shared.domain.cast.error

/**
 * Casting 业务错误。
 */
sealed interface CastError {
    data object RouteUnavailable : CastError

    /** 设备拒绝 */
    data object DeviceRejected : CastError

    /** 不支持的媒体 */
    data object UnsupportedMedia : CastError

    data object PlaybackNotStarted : CastError

    data object PlaybackStatusUnavailable : CastError

    data object ProxyUnavailable : CastError

    data object MediaUnavailable : CastError
}
