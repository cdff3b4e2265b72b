/*
 * Wraps the source used for cache reads and rethrows each IOException from open, read and close as
 * Cache.CacheException. Listeners, URI and headers pass straight to the delegate. The wrapped
 * exception type is what lets isCacheFailure in FallbackDataSource tell a broken cache file from
 * an upstream error.
 */
package com.yy.myuko.feature.videoplayer.prefetch

import android.net.Uri
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import androidx.media3.datasource.cache.Cache
import java.io.IOException

internal class CacheReadDataSource(
    private val delegate: DataSource,
) : DataSource {

    override fun addTransferListener(transferListener: TransferListener) {
        delegate.addTransferListener(transferListener)
    }

    override fun open(dataSpec: DataSpec): Long =
        try {
            delegate.open(dataSpec)
        } catch (e: IOException) {
            // An existing CacheException is rethrown unchanged rather than nested inside another.
            if (e is Cache.CacheException) throw e
            throw Cache.CacheException(e)
        }

    override fun read(
        buffer: ByteArray,
        offset: Int,
        length: Int,
    ): Int =
        try {
            delegate.read(buffer, offset, length)
        } catch (e: IOException) {
            if (e is Cache.CacheException) throw e
            throw Cache.CacheException(e)
        }

    override fun getUri(): Uri? = delegate.uri

    override fun getResponseHeaders(): Map<String, List<String>> =
        delegate.responseHeaders

    override fun close() {
        try {
            delegate.close()
        } catch (e: IOException) {
            if (e is Cache.CacheException) throw e
            throw Cache.CacheException(e)
        }
    }
}
