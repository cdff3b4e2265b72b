/*
 * Makes one GET to the source, keeps its first bytes and size headers, and lets the detector
 * choose a handler from that probe. An HLS handler then inspects the final URL itself, and the
 * fingerprint comes from the media playlist URL and the playlist. Any other handler gets a
 * fingerprint of the final URL, content type, length, ETag and Last-Modified. The probe always
 * uses the source's original headers, while the returned headers are a separate mutable copy that
 * the HLS inspection may add to.
 */
package com.yy.myuko.business.videodownload.source

import com.yy.myuko.business.videodownload.protocol.ContentProbe
import com.yy.myuko.business.videodownload.protocol.HlsDownloadHandler
import com.yy.myuko.business.videodownload.protocol.HlsSourceInspection
import com.yy.myuko.business.videodownload.protocol.ProtocolDetector
import com.yy.myuko.business.videodownload.protocol.ProtocolHandler
import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.prepareGet
import io.ktor.client.statement.bodyAsChannel
import io.ktor.client.statement.request
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentLength
import io.ktor.http.isSuccess
import io.ktor.utils.io.readAvailable

/**
 * Probes a [ResolvedSource] before downloading: fetches the first bytes, lets the
 * [ProtocolDetector] pick the handler, and for HLS reads the media playlist, so the caller gets
 * the source's fingerprint to decide whether a saved checkpoint still fits.
 */
class DownloadSourceInspector(
    private val client: HttpClient,
    private val protocolDetector: ProtocolDetector,
) {

    /** What [inspect] found; [headers] are the request headers to use from now on (cookies added). */
    data class InspectedSource(
        val probe: ContentProbe,
        val handler: ProtocolHandler,
        val inspection: DownloadSourceInspection,
        val headers: Map<String, String>,
        val hlsSource: HlsSourceInspection?,
    )

    /**
     * Throws when the probe response is not a 2xx status; exceptions from the HTTP client or from
     * the HLS inspection are not caught here.
     */
    suspend fun inspect(source: ResolvedSource): InspectedSource {
        val probe = probe(source)
        val handler = protocolDetector.detect(probe)
        /**
         * A copy, so the HLS handler can add entries without touching source.headers; this same
         * map object is returned as InspectedSource.headers.
         */
        val headers = source.headers.toMutableMap()
        if (handler is HlsDownloadHandler) {
            // Inspects the URL the probe response came from, which differs from source.url after a
            // redirect.
            val hls = handler.inspectSource(probe.finalUrl, headers)
            return InspectedSource(
                probe = probe,
                handler = handler,
                inspection = DownloadSourceInspection(
                    fingerprint = hlsSourceFingerprint(hls.mediaPlaylistUrl, hls.playlist),
                    protocolType = "hls",
                    mediaFileExt = null,
                    hlsSegmentCount = hls.playlist.segments.size,
                ),
                headers = headers,
                hlsSource = hls,
            )
        }
        /**
         * Every handler other than HLS is fingerprinted as a direct file, with hlsSegmentCount 0
         * and no HLS inspection.
         */
        return InspectedSource(
            probe = probe,
            handler = handler,
            inspection = DownloadSourceInspection(
                fingerprint = directSourceFingerprint(
                    finalUrl = probe.finalUrl,
                    contentType = probe.contentType,
                    contentLength = probe.contentLength,
                    etag = probe.etag,
                    lastModified = probe.lastModified,
                ),
                protocolType = "direct",
                mediaFileExt = null,
                hlsSegmentCount = 0,
            ),
            headers = headers,
            hlsSource = null,
        )
    }

    /** Reads at most [PROBE_BYTES] of the body; the rest of the response is dropped unread. */
    private suspend fun probe(source: ResolvedSource): ContentProbe =
        client.prepareGet(source.url) {
            source.headers.forEach { (name, value) -> header(name, value) }
        }.execute { response ->
            check(response.status.isSuccess()) { "probe failed status=${response.status.value} url=${source.url}" }
            val channel = response.bodyAsChannel()
            val head = ByteArray(PROBE_BYTES)
            var filled = 0
            // Fills head until it holds PROBE_BYTES or the body ends, since readAvailable may
            // return fewer bytes per call and -1 at the end; a 300-byte body leaves filled = 300,
            // so headBytes is 300 bytes long.
            while (filled < head.size) {
                val read = channel.readAvailable(head, filled, head.size - filled)
                if (read == -1) break
                filled += read
            }
            // A ranged answer carries the full length after the slash of Content-Range.
            val contentLength = if (response.status == HttpStatusCode.PartialContent) {
                // For "bytes 0-1023/52428800" this yields 52428800; a "*" total or a missing
                // header gives null.
                response.headers[HttpHeaders.ContentRange]?.substringAfterLast('/')?.trim()?.toLongOrNull()
            } else {
                response.contentLength()
            }
            ContentProbe(
                url = source.url,
                headers = source.headers,
                headBytes = head.copyOf(filled),
                contentType = response.headers[HttpHeaders.ContentType],
                contentLength = contentLength,
                finalUrl = response.request.url.toString(),
                etag = response.headers[HttpHeaders.ETag],
                lastModified = response.headers[HttpHeaders.LastModified],
            )
        }

    private companion object {
        const val PROBE_BYTES = 1024
    }
}
