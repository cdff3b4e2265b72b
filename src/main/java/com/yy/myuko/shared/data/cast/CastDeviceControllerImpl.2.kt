package com.yy.myuko.shared.data.cast

import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.feature.cast.dlna.CastResult
import com.yy.myuko.feature.cast.ssdp.DeviceInfo
import com.yy.myuko.shared.domain.cast.CastDeviceResult

import io.ktor.http.Url

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private fun CastResult.toDomainResult(): CastDeviceResult = when (this) {
    CastResult.Started -> CastDeviceResult.Started
    CastResult.UnsupportedMedia -> CastDeviceResult.UnsupportedMedia
    // The domain result has no separate unavailable case, so an unavailable device is reported the
    // same as a rejection.
    CastResult.Rejected, CastResult.Unavailable -> CastDeviceResult.Rejected
    CastResult.NotStarted -> CastDeviceResult.NotStarted
    CastResult.StatusUnavailable -> CastDeviceResult.StatusUnavailable
}

private fun Throwable.toCastDomainError(): DomainError = DomainError.Unknown(this)

private suspend fun selectLanIpForCast(
    device: DeviceInfo,
    lanAddressResolver: (host: String, port: Int) -> String?,
): String? = withContext(Dispatchers.Default) {
    val targetUrl = Url(device.locationUrl)
    val host = targetUrl.host
    // With no explicit port in the location URL, Ktor falls back to the protocol's default port.
    val port = targetUrl.port
    lanAddressResolver(host, port)
}
