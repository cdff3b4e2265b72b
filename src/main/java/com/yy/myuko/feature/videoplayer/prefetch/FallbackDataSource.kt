/*
 * Reads through a cache-backed DataSource. When a cache failure surfaces, it closes that source
 * and continues the same request from an upstream source built on demand. The per-open state
 * (request spec, bytes delivered, active source, fallback flag) is reset on both open and close,
 * so one instance can be reopened. Only failures whose cause chain holds a Cache.CacheException
 * trigger the switch; other IOExceptions propagate.
 */
package com.yy.myuko.feature.videoplayer.prefetch

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import com.yy.myuko.core.platform.thisLogger
import java.io.IOException

internal class FallbackDataSource(
    private val cachedDataSource: DataSource,
    private val fallbackDataSourceFactory: DataSource.Factory,
) : DataSource {
    private val log = thisLogger()
    /**
     * Kept so a fallback source created later gets the same listeners as the cached one.
     */
    private val transferListeners = ArrayList<TransferListener>()

    private var requestDataSpec: DataSpec? = null
    /**
     * Bytes already returned to the caller since open; this is the resume offset when switching to
     * fallback.
     */
    private var bytesRead = 0L
    private var currentDataSource: DataSource = cachedDataSource
    private var isUsingFallback = false

    override fun addTransferListener(transferListener: TransferListener) {
        transferListeners += transferListener
        cachedDataSource.addTransferListener(transferListener)
    }

    override fun open(dataSpec: DataSpec): Long {
        requestDataSpec = dataSpec
        bytesRead = 0L
        isUsingFallback = false
        currentDataSource = cachedDataSource
        return try {
            currentDataSource.open(dataSpec)
        } catch (e: IOException) {
            // Nothing has been read yet at open, so the fallback opens at offset zero of the
            // request, and its length is returned.
            if (!e.isCacheFailure()) throw e
            switchToFallback(e)
        }
    }

    override fun read(
        buffer: ByteArray,
        offset: Int,
        length: Int,
    ): Int {
        val read = try {
            currentDataSource.read(buffer, offset, length)
        } catch (e: IOException) {
            // Once on fallback, no second switch is tried. Example: the cache fails after 4096
            // bytes, the fallback opens subrange(4096), and this same read is retried on it.
            if (isUsingFallback || !e.isCacheFailure()) throw e
            switchToFallback(e)
            currentDataSource.read(buffer, offset, length)
        }
        // END_OF_INPUT is -1 and must not lower the delivered count.
        if (read != C.RESULT_END_OF_INPUT) {
            bytesRead += read
        }
        return read
    }

    override fun getUri(): Uri? = currentDataSource.uri

    override fun getResponseHeaders(): Map<String, List<String>> =
        currentDataSource.responseHeaders

    override fun close() {
        try {
            currentDataSource.close()
        } catch (e: IOException) {
            when {
                // A cache failure on close is only logged, since the bytes were already delivered.
                !e.isCacheFailure() -> throw e
                else -> log.e(e) {
                    "video cache close failed; media bytes remain playable"
                }
            }
        } finally {
            // Reset in finally so the next open starts on the cached source even if close threw.
            requestDataSpec = null
            bytesRead = 0L
            isUsingFallback = false
            currentDataSource = cachedDataSource
        }
    }

    private fun switchToFallback(cacheException: IOException): Long {
        log.e(cacheException) {
            "video cache data source failed; falling back to original upstream at offset=$bytesRead"
        }
        try {
            currentDataSource.close()
        } catch (closeException: IOException) {
            when {
                // A non-cache close error wins and carries the cache error as suppressed; a cache
                // close error is only logged and the switch proceeds.
                !closeException.isCacheFailure() -> {
                    closeException.addSuppressed(cacheException)
                    throw closeException
                }

                else -> log.w(closeException) { "failed to close broken video cache data source" }
            }
        }
        // Set by open; this is reached only between open and close.
        val requestDataSpec = checkNotNull(requestDataSpec)
        val fallbackDataSource = fallbackDataSourceFactory.createDataSource().also { dataSource ->
            transferListeners.forEach(dataSource::addTransferListener)
        }
        currentDataSource = fallbackDataSource
        isUsingFallback = true
        // Resume the original request from the bytes already delivered.
        return fallbackDataSource.open(requestDataSpec.subrange(bytesRead))
    }
}
