/*
 * Turns Media3 playback exceptions and recorded load failures into diagnostic records.
 * toPlayerErrorDetails walks the exception's cause chain, matches it to a load failure that shares
 * a throwable instance, and takes fields from that failure first, falling back to the first
 * HttpDataSourceException's data spec. Resource kinds come from the loader data type or a path
 * suffix. URLs are rebuilt from scheme, host, port, path and query alone. CDN request IDs are
 * gathered from known response headers into a bounded string, and causeChain underlies both the
 * matching and the HTTP status lookup.
 */
@file:OptIn(UnstableApi::class)

package com.yy.myuko.feature.videoplayer.player

import android.net.Uri
import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.PlaybackException
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.HttpDataSource
import java.util.Collections
import java.util.IdentityHashMap

fun PlaybackException.toPlayerErrorDetails(
    loadFailures: Iterable<AndroidPlayerLoadFailure>,
): PlayerErrorDetails {
    // Materialized once because the chain is scanned again for every candidate failure.
    val exceptionChain = causeChain(this).toList()
    val httpError = exceptionChain.filterIsInstance<HttpDataSource.InvalidResponseCodeException>().firstOrNull()
    // The load failure whose error shares a throwable instance with this exception's cause chain.
    val loadFailure = loadFailures.firstOrNull { failure ->
        val failureChain = causeChain(failure.error).toList()
        // Identity comparison, so an equal but distinct throwable does not match; the cost is
        // chain length times failure chain length per failure.
        exceptionChain.any { exception ->
            failureChain.any { candidate -> candidate === exception }
        }
    }
    val dataSourceError = exceptionChain.filterIsInstance<HttpDataSource.HttpDataSourceException>().firstOrNull()
    // Precedence is the load failure's own kind, then classification of the data spec's path, then
    // Other.
    val failedResourceKind = loadFailure?.resourceKind
        ?: dataSourceError?.dataSpec?.uri?.path?.let { classifyPlayerFailedResourceKind(it) }
        ?: PlayerFailedResourceKind.Other

    return PlayerErrorDetails(
        errorCodeName = errorCodeName,
        errorMessage = message,
        httpStatusCode = httpError?.responseCode?.takeIf { it in 100..599 },
        errorCauseClass = if (httpError != null) {
            HttpDataSource.InvalidResponseCodeException::class.java.name
        } else {
            // drop(1) skips this exception, so the deepest cause is named: PlaybackException, then
            // IOException, then SocketTimeoutException gives SocketTimeoutException. It is null
            // when there is no cause.
            exceptionChain.drop(1).lastOrNull()?.javaClass?.name
        },
        failedResourceKind = failedResourceKind,
        failedResourceUrl = loadFailure?.resourceUrl
            ?: dataSourceError?.dataSpec?.uri?.let { toDiagnosticResourceUrl(it) },
        requestAttempt = loadFailure?.requestAttempt,
        requestDurationMs = loadFailure?.requestDurationMs,
        requestTtfbMs = loadFailure?.requestTtfbMs,
        requestBytesLoaded = loadFailure?.requestBytesLoaded,
        mediaStartTimeMs = loadFailure?.mediaStartTimeMs,
        mediaEndTimeMs = loadFailure?.mediaEndTimeMs,
        trackBitrateBps = loadFailure?.trackBitrateBps,
        trackWidth = loadFailure?.trackWidth,
        trackHeight = loadFailure?.trackHeight,
        cdnRequestId = loadFailure?.cdnRequestId,
    )
}

fun AndroidPlayerLoadFailure.toPlayerLoadFailure(): PlayerLoadFailure {
    return PlayerLoadFailure(
        httpStatusCode = error.httpResponseCodeOrNull(),
        resourceKind = resourceKind,
        resourceUrl = resourceUrl,
        requestAttempt = requestAttempt ?: 1,
    )
}

/**
 * Matching is by lowercase suffix; a null input becomes empty and falls through to Other.
 */
fun classifyPlayerFailedResourceKind(uri: String?): PlayerFailedResourceKind {
    val path = uri?.lowercase().orEmpty()
    return when {
        path.endsWith(".m3u8") || path.endsWith(".mpd") -> PlayerFailedResourceKind.Manifest
        path.endsWith(".ts") || path.endsWith(".m4s") -> PlayerFailedResourceKind.Segment
        path.endsWith(".key") -> PlayerFailedResourceKind.Key
        else -> PlayerFailedResourceKind.Other
    }
}

fun classifyPlayerFailedResourceKind(
    dataType: Int,
    resourceUrl: String?,
): PlayerFailedResourceKind {
    return when (dataType) {
        C.DATA_TYPE_MANIFEST -> PlayerFailedResourceKind.Manifest
        // Media loads are segments unless the URL points to a single-file container.
        C.DATA_TYPE_MEDIA -> {
            // Example: "chunk123" classifies as Other with no container suffix, so it becomes
            // Segment. "movie.mp4" stays Other, and "index.m3u8" stays Manifest.
            classifyPlayerFailedResourceKind(resourceUrl)
                .takeUnless { it == PlayerFailedResourceKind.Other && !resourceUrl.hasSingleFileContainerSuffix() }
                ?: PlayerFailedResourceKind.Segment
        }
        C.DATA_TYPE_DRM -> PlayerFailedResourceKind.Key
        else -> classifyPlayerFailedResourceKind(resourceUrl)
    }
}

private fun String?.hasSingleFileContainerSuffix(): Boolean {
    val path = this?.lowercase().orEmpty()
    return SingleFileContainerSuffixes.any { suffix -> path.endsWith(suffix) }
}

fun toDiagnosticResourceUrl(uri: Uri): String? {
    // Any scheme other than http or https yields null.
    val scheme = uri.scheme?.lowercase()?.takeIf { it == "http" || it == "https" } ?: return null
    val host = uri.host?.takeIf { it.isNotBlank() } ?: return null
    // IPv6 literals need brackets.
    val normalizedHost = if (host.contains(':') && !host.startsWith('[')) "[$host]" else host
    // Uri.port is -1 when no port is given, so the default port is left out.
    val port = uri.port.takeIf { it > 0 }
    val path = uri.encodedPath?.ifEmpty { "/" } ?: "/"
    val query = uri.encodedQuery?.takeIf { it.isNotBlank() }
    return buildString {
        append(scheme)
        append("://")
        append(normalizedHost)
        if (port != null) append(':').append(port)
        append(path)
        if (query != null) append('?').append(query)
    }
}

fun Format?.diagnosticTrackBitrateBitsPerSecond(): Long? {
    if (this == null) return null
    val bitrate = averageBitrate.takeIf { it > 0 } ?: peakBitrate.takeIf { it > 0 }
    return bitrate?.toLong()
}

fun Map<String, List<String>>.diagnosticCdnRequestId(): String? {
    // Header names are lowercased for case-insensitive lookup and null names are dropped; if two
    // names collapse to the same key, toMap keeps the later one.
    val normalized = entries
        .mapNotNull { (name, values) -> name?.let { it.lowercase() to values } }
        .toMap()
    // List order sets priority. A value is rejected if it holds control characters or ';', since
    // ';' separates the parts.
    val parts = CDN_REQUEST_ID_HEADERS.mapNotNull { name ->
        val value = normalized[name]
            ?.firstOrNull(String::isNotBlank)
            ?.trim()
            ?.takeIf { it.none(Char::isISOControl) && ';' !in it }
            ?: return@mapNotNull null
        "$name=$value"
    }
    // Parts that would push the result past the limit are skipped.
    val joined = buildString {
        for (part in parts) {
            val separatorLength = if (isEmpty()) 0 else 1
            // A part that does not fit is skipped without stopping the loop, so a later, shorter
            // part can still be added within 128 characters.
            if (length + separatorLength + part.length <= CDN_REQUEST_ID_MAX_LENGTH) {
                if (separatorLength > 0) append(';')
                append(part)
            }
        }
    }
    // Null when no header yielded a usable value.
    return joined.takeIf(String::isNotEmpty)
}

fun Int.diagnosticRequestAttempt(): Int? {
    // A zero-based index becomes one-based, for example 0 gives 1. Negative input yields null, and
    // the Long arithmetic keeps Int.MAX_VALUE from overflowing.
    return takeIf { it >= 0 }?.toLong()?.plus(1)?.coerceAtMost(Int.MAX_VALUE.toLong())?.toInt()
}

/**
 * Uses the first invalid-response-code exception anywhere in the chain.
 */
fun Throwable.httpResponseCodeOrNull(): Int? {
    return causeChain(this)
        .filterIsInstance<HttpDataSource.InvalidResponseCodeException>()
        .firstOrNull()
        ?.responseCode
        ?.takeIf { it in 100..599 }
}

// Walks the cause chain, stopping at cycles.
private fun causeChain(error: Throwable): Sequence<Throwable> = sequence {
    val visited = Collections.newSetFromMap(IdentityHashMap<Throwable, Boolean>())
    var current: Throwable? = error
    // The identity set's add returns false on a revisited throwable, which ends the walk.
    while (current != null && visited.add(current)) {
        yield(current)
        current = current.cause
    }
}

/**
 * Media loads with these suffixes keep the Other kind instead of being treated as segments.
 */
private val SingleFileContainerSuffixes = listOf(
    ".mp4",
    ".m4v",
    ".mkv",
    ".webm",
    ".mov",
    ".flv",
    ".avi",
    ".mp3",
    ".aac",
    ".m4a",
)

private val CDN_REQUEST_ID_HEADERS = listOf(
    "x-nws-log-uuid",
    "x-amz-cf-id",
    "cf-ray",
    "x-request-id",
    "x-correlation-id",
    "x-amz-request-id",
    "x-msedge-ref",
    "eagleid",
    "x-ser",
    "x-hcs-request-id",
    "x-ws-request-id",
    "x-log-id",
)

private const val CDN_REQUEST_ID_MAX_LENGTH = 128
