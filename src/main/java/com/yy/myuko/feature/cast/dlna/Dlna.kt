package com.yy.myuko.feature.cast.dlna

import com.yy.myuko.feature.cast.ssdp.DeviceInfo
import com.yy.myuko.feature.cast.ssdp.resolveUrl
import com.yy.myuko.feature.cast.upnp.UpnpFailure
import com.yy.myuko.feature.cast.upnp.UpnpResult
import com.yy.myuko.feature.cast.upnp.invokeUpnpAction
import com.yy.myuko.feature.cast.upnp.soapValue
import com.yy.myuko.feature.cast.upnp.xmlEscape
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import kotlin.time.TimeSource
import kotlinx.coroutines.delay

/** How a cast with confirmation ended. */
sealed interface CastResult {
    /** The renderer reported PLAYING. */
    data object Started : CastResult

    /** The renderer refused the media type (UPnP errors 714–716). */
    data object UnsupportedMedia : CastResult

    /** The renderer refused the URI or Play. */
    data object Rejected : CastResult

    /** The device has no AVTransport service or could not be reached. */
    data object Unavailable : CastResult

    /** Play was accepted but the renderer never reported PLAYING within the wait. */
    data object NotStarted : CastResult

    /** The renderer does not answer GetTransportInfo, so playback cannot be confirmed. */
    data object StatusUnavailable : CastResult
}

/**
 * Hands [mediaUrl] to the renderer (SetAVTransportURI then Play). [localAddress] is the address of
 * this device on the renderer's network, where a proxied [mediaUrl] is served. True when the
 * renderer accepted both.
 */
suspend fun DeviceInfo.cast(mediaUrl: String, localAddress: String, mimeType: String): Boolean =
    withControlClient { client -> setUriAndPlay(client, mediaUrl, mimeType) == null }

/**
 * Like [cast], then waits until the renderer reports PLAYING (polling GetTransportInfo), so the
 * caller learns whether playback really started.
 */
suspend fun DeviceInfo.castWithConfirmation(
    mediaUrl: String,
    localAddress: String,
    mimeType: String,
): CastResult = withControlClient { client ->
    setUriAndPlay(client, mediaUrl, mimeType)?.let { return@withControlClient it }
    val av = endpoints.avTransport ?: return@withControlClient CastResult.Unavailable
    val controlUrl = resolveUrl(baseUrl, av.controlURL)
    val deadline = TimeSource.Monotonic.markNow()
    var answered = false
    while (deadline.elapsedNow().inWholeMilliseconds < CONFIRMATION_WAIT_MILLIS) {
        val info = invokeUpnpAction(client, controlUrl, av.serviceType, "GetTransportInfo", listOf("InstanceID" to "0"))
        if (info is UpnpResult.Success) {
            answered = true
            when (soapValue(info.value, "CurrentTransportState")) {
                "PLAYING" -> return@withControlClient CastResult.Started
                "STOPPED", "NO_MEDIA_PRESENT" -> if (soapValue(info.value, "CurrentTransportStatus") == "ERROR_OCCURRED") {
                    return@withControlClient CastResult.NotStarted
                }
            }
        }
        delay(POLL_INTERVAL_MILLIS)
    }
    if (answered) CastResult.NotStarted else CastResult.StatusUnavailable
}

/** Null when both actions succeeded, else why not. */
private suspend fun DeviceInfo.setUriAndPlay(client: HttpClient, mediaUrl: String, mimeType: String): CastResult? {
    val av = endpoints.avTransport ?: return CastResult.Unavailable
    val controlUrl = resolveUrl(baseUrl, av.controlURL)
    val setUri = invokeUpnpAction(
        client,
        controlUrl,
        av.serviceType,
        "SetAVTransportURI",
        listOf("InstanceID" to "0", "CurrentURI" to mediaUrl, "CurrentURIMetaData" to didlMetadata(mediaUrl, mimeType)),
    )
    setUri.failureResult()?.let { return it }
    val play = invokeUpnpAction(client, controlUrl, av.serviceType, "Play", listOf("InstanceID" to "0", "Speed" to "1"))
    return play.failureResult()
}

private fun UpnpResult<String>.failureResult(): CastResult? = when (this) {
    is UpnpResult.Success, UpnpResult.NoData -> null
    UpnpResult.Unsupported -> CastResult.Rejected
    is UpnpResult.Failure -> when (val failure = error) {
        is UpnpFailure.SoapFault -> if (failure.fault.code in UNSUPPORTED_MEDIA_CODES) CastResult.UnsupportedMedia else CastResult.Rejected
        is UpnpFailure.Network, UpnpFailure.Timeout -> CastResult.Unavailable
        else -> CastResult.Rejected
    }
}

/** Minimal DIDL-Lite for the item, with the protocol info renderers match the MIME type against. */
private fun didlMetadata(mediaUrl: String, mimeType: String): String =
    "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" " +
        "xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">" +
        "<item id=\"0\" parentID=\"-1\" restricted=\"1\"><dc:title>Myuko</dc:title>" +
        "<upnp:class>object.item.videoItem</upnp:class>" +
        "<res protocolInfo=\"http-get:*:$mimeType:*\">${xmlEscape(mediaUrl)}</res></item></DIDL-Lite>"

private suspend fun <T> withControlClient(block: suspend (HttpClient) -> T): T {
    val client = HttpClient { install(HttpTimeout) }
    return try {
        block(client)
    } finally {
        client.close()
    }
}

private val UNSUPPORTED_MEDIA_CODES = setOf(714, 715, 716)
private const val CONFIRMATION_WAIT_MILLIS = 8_000L
private const val POLL_INTERVAL_MILLIS = 500L
