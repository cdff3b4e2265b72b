/*
 * Creates upstream data sources that carry a transfer listener and are wrapped so that open
 * failures reach the same listener.
 */
package com.yy.myuko.feature.videoplayer.player

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource

@OptIn(UnstableApi::class)
class OpenFailureReportingDataSourceFactory(
    private val upstreamDataSourceFactory: DataSource.Factory,
    private val transferListener: FailureAwareTransferListener,
) : DataSource.Factory {
    override fun createDataSource(): DataSource {
        val dataSource = upstreamDataSourceFactory.createDataSource()
        // The listener is registered on each new upstream source, so it receives normal transfer
        // events as well as failures reported by the wrapper.
        dataSource.addTransferListener(transferListener)
        return OpenFailureReportingDataSource(
            upstream = dataSource,
            transferListener = transferListener,
        )
    }
}
