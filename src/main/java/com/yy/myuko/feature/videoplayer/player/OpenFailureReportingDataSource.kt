/*
 * Wraps a DataSource so that a failure thrown by open is reported to a
 * FailureAwareTransferListener before it is rethrown. Every other call passes straight to the
 * upstream source, so failures during read are not reported here.
 */
package com.yy.myuko.feature.videoplayer.player

import android.net.Uri

import androidx.annotation.Nullable
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener

internal class OpenFailureReportingDataSource(
    private val upstream: DataSource,
    private val transferListener: FailureAwareTransferListener,
) : DataSource {
    override fun open(dataSpec: DataSpec): Long =
        try {
            // The rethrow keeps the caller's error handling unchanged; the listener only observes
            // the failure and receives the upstream source, not this wrapper.
            upstream.open(dataSpec)
        } catch (throwable: Throwable) {
            transferListener.onTransferFailed(upstream)
            throw throwable
        }

    @UnstableApi
    override fun addTransferListener(transferListener: TransferListener) =
        upstream.addTransferListener(transferListener)

    @UnstableApi
    override fun close() = upstream.close()

    @Nullable
    @UnstableApi
    override fun getUri(): Uri? = upstream.uri

    @UnstableApi
    override fun getResponseHeaders(): Map<String, List<String>> = upstream.responseHeaders

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int =
        upstream.read(buffer, offset, length)
}
