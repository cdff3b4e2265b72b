/*
 * Answers a byte-range request for one local file, decrypting it when a crypto is set. The
 * plaintext size is measured first and the range is clamped to it. A lazily opened reader,
 * positioned at the range start, then streams exactly the range length.
 */
package com.yy.myuko.shared.data.cast

import com.yy.myuko.feature.cast.proxy.LocalMediaRange
import com.yy.myuko.feature.cast.proxy.LocalMediaResponse
import com.yy.myuko.feature.mediacrypto.MediaCrypto

import io.ktor.utils.io.ByteReadChannel

import kotlinx.io.buffered
import kotlinx.io.files.Path
import kotlinx.io.files.SystemFileSystem

internal data class LocalMediaResource(
    private val path: Path,
    private val mediaCrypto: MediaCrypto?,
    private val contentType: String,
) {
    fun openResponse(range: LocalMediaRange?): LocalMediaResponse? {
        val size = plaintextSizeOrNull() ?: return null
        // An empty file can only be served whole, so any range on it is unsatisfiable.
        if (size == 0L) {
            if (range != null) return null
            return LocalMediaResponse(
                body = ByteReadChannel.Empty,
                contentType = contentType,
                contentLength = 0,
                totalLength = 0,
            )
        }
        // For size 100 and range 90..200, min is 90, max clamps to 99 and length is 10. A start at
        // or past the size yields null.
        val min = range?.start ?: 0L
        if (min >= size) return null
        val max = minOf(range?.endInclusive ?: (size - 1), size - 1)
        val length = max - min + 1
        // A range is reported only when one was requested, and it carries the clamped bounds.
        val servedRange = range?.let { LocalMediaRange(min, max) }
        val content = LocalMediaRawSource(openReader = { openReader(min) }, remaining = length)
            .buffered()
        return LocalMediaResponse(
            body = ByteReadChannel(content),
            contentType = contentType,
            contentLength = length,
            totalLength = size,
            range = servedRange,
        )
    }

    private fun plaintextSizeOrNull(): Long? {
        val metadata = SystemFileSystem.metadataOrNull(path) ?: return null
        if (!metadata.isRegularFile) return null
        val crypto = mediaCrypto ?: return metadata.size
        return crypto.decryptingRandomAccess(path).use { it.size }
    }

    private fun openReader(start: Long): LocalMediaReader = mediaCrypto
        ?.let { EncryptedLocalMediaReader(it.decryptingRandomAccess(path), start) }
        ?: PlainLocalMediaReader(path, start)
}
