/*
 * A media3 DataSource that serves the plaintext bytes of a local encrypted file through a
 * decrypting random-access source from MediaCrypto, reading from a tracked position. open must run
 * before read, and close releases the source.
 */
package com.yy.myuko.feature.videoplayer.player

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.BaseDataSource
import androidx.media3.datasource.DataSpec
import com.yy.myuko.feature.mediacrypto.MediaCrypto
import com.yy.myuko.feature.mediacrypto.RandomAccessSource
import kotlinx.io.files.Path

@UnstableApi
class EncryptedDataSource(
    private val mediaCrypto: MediaCrypto,
) : BaseDataSource(false) {
    private var uri: Uri? = null
    private var randomAccess: RandomAccessSource? = null
    private var position: Long = 0
    private var opened: Boolean = false
    private var bytesRemaining: Long = C.LENGTH_UNSET.toLong()

    override fun getUri(): Uri? = uri

    override fun open(dataSpec: DataSpec): Long {
        uri = dataSpec.uri
        require(dataSpec.uri.path != null) { "EncryptedDataSource: uri has no path: ${dataSpec.uri}" }
        val path = Path(dataSpec.uri.path!!)
        // Transfer callbacks run in the order initializing, started, then ended in close. The
        // opened flag ensures that a close without a successful open reports no end.
        transferInitializing(dataSpec)

        val rac = mediaCrypto.decryptingRandomAccess(path)
        randomAccess = rac
        position = dataSpec.position
        opened = true
        transferStarted(dataSpec)

        val remaining = rac.size - position
        // Example: size 1000 and position 400 give 600 remaining, cut to 200 if the spec asks for
        // 200. A position past the end leaves the length unset.
        bytesRemaining = when {
            remaining < 0 -> C.LENGTH_UNSET.toLong()
            dataSpec.length != C.LENGTH_UNSET.toLong() -> minOf(remaining, dataSpec.length)
            else -> remaining
        }
        return bytesRemaining
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        if (length == 0) return 0
        val ra = randomAccess ?: return C.RESULT_END_OF_INPUT
        if (bytesRemaining == 0L) return C.RESULT_END_OF_INPUT
        // With a known remaining count, each read is capped so it never goes past the requested
        // range. With an unset count, it reads as much as the caller asks.
        val toRead = if (bytesRemaining == C.LENGTH_UNSET.toLong()) length else minOf(length.toLong(), bytesRemaining).toInt()
        val read = ra.read(position, buffer, offset, toRead)
        if (read == -1) return C.RESULT_END_OF_INPUT
        position += read
        if (bytesRemaining != C.LENGTH_UNSET.toLong()) bytesRemaining -= read
        bytesTransferred(read)
        return read
    }

    override fun close() {
        uri = null
        randomAccess?.close()
        randomAccess = null
        position = 0
        if (opened) {
            opened = false
            transferEnded()
        }
    }
}
