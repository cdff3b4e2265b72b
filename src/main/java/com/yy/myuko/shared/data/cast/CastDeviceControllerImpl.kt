/*
 * Turns DLNA casting into domain results for the cast controller interface. selectLanIp picks the
 * local LAN address for a device. registerForCast takes that address and registers the media with
 * one shared local proxy, producing a URL and MIME type. cast sends that target media to the
 * device. Each public method runs inside Either.catch, so non-fatal exceptions come back as a Left
 * DomainError.Unknown instead of being thrown.
 */
package com.yy.myuko.shared.data.cast

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.feature.cast.dlna.castWithConfirmation
import com.yy.myuko.feature.cast.dlna.cast as castToDevice
import com.yy.myuko.feature.cast.proxy.CastProxyServer
import com.yy.myuko.feature.cast.proxy.lanIpv4AddressFor
import com.yy.myuko.feature.cast.ssdp.DeviceInfo
import com.yy.myuko.shared.domain.cast.CastDeviceController
import com.yy.myuko.shared.domain.cast.CastDeviceResult
import com.yy.myuko.shared.domain.cast.CastMedia
import com.yy.myuko.shared.domain.cast.CastTargetMedia
import com.yy.myuko.feature.cast.dlna.CastResult
import io.ktor.http.Url
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 投屏设备控制器实现：经本机代理注册媒体、选择本机局域网地址并投射到 DLNA 设备；
 * 所有异常统一映射为 [DomainError]。
 */
class CastDeviceControllerImpl(
    private val proxy: CastProxyServer = CastProxyServer(),
    private val lanAddressResolver: (remoteHost: String, remotePort: Int) -> String? = ::lanIpv4AddressFor,
    private val routeSelector: suspend (DeviceInfo) -> String? = { info ->
        selectLanIpForCast(info, lanAddressResolver)
    },
) : CastDeviceController {

    override suspend fun cast(
        info: DeviceInfo,
        media: CastTargetMedia,
        lanIp: String,
        withConfirmation: Boolean,
    ): Either<DomainError, CastDeviceResult> = Either.catch {
        if (withConfirmation) {
            info.castWithConfirmation(
                mediaUrl = media.url,
                localAddress = lanIp,
                mimeType = media.mimeType,
            ).toDomainResult()
        } else {
            val accepted = info.castToDevice(
                mediaUrl = media.url,
                localAddress = lanIp,
                mimeType = media.mimeType,
            )
            if (accepted) CastDeviceResult.Accepted else CastDeviceResult.Rejected
        }
    }.mapLeft { it.toCastDomainError() }

    override suspend fun registerForCast(media: CastMedia, lanIp: String): Either<DomainError, CastTargetMedia> = Either.catch {
        // Runs on every registration, before any entry is added.
        proxy.start(0)
        val local = media.localMedia
        // 本地媒体注册失败（返回 null）时回退为按 URL 注册
        val entry =
            local?.let { proxy.registerLocalForCast(it.virtualPath(), it.asProxySource(), lanIp, it.mimeType()) }
                ?: proxy.registerForCast(media.url, media.headers, lanIp, emptySet())
        // Only the proxy entry's URL and MIME type reach the caller; other entry data is dropped
        // here.
        CastTargetMedia(url = entry.url, mimeType = entry.mimeType)
    }.mapLeft { it.toCastDomainError() }

    // A null address from the selector stays a Right(null) and is not turned into an error.
    override suspend fun selectLanIp(info: DeviceInfo): Either<DomainError, String?> =
        Either.catch { routeSelector(info) }.mapLeft { it.toCastDomainError() }
}

private fun CastResult.toDomainResult(): CastDeviceResult = when (this) {
    CastResult.Started -> CastDeviceResult.Started
    CastResult.UnsupportedMedia -> CastDeviceResult.UnsupportedMedia
    // Unavailable is folded into Rejected, so callers cannot tell the two apart.
    CastResult.Rejected, CastResult.Unavailable -> CastDeviceResult.Rejected
    CastResult.NotStarted -> CastDeviceResult.NotStarted
    CastResult.StatusUnavailable -> CastDeviceResult.StatusUnavailable
}

/**
 * The original throwable is kept inside Unknown, so the cause is not lost.
 */
private fun Throwable.toCastDomainError(): DomainError = DomainError.Unknown(this)

private suspend fun selectLanIpForCast(
    device: DeviceInfo,
    lanAddressResolver: (host: String, port: Int) -> String?,
): String? = withContext(Dispatchers.Default) {
    val targetUrl = Url(device.baseUrl)
    val host = targetUrl.host
    val port = targetUrl.port
    lanAddressResolver(host, port)
}
