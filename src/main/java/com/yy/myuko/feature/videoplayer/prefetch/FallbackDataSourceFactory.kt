/*
 * Creates one FallbackDataSource per request, pairing a fresh cached source with the shared
 * upstream factory that builds a fallback only on cache failure.
 */
package com.yy.myuko.feature.videoplayer.prefetch

import androidx.media3.datasource.DataSource

internal class FallbackDataSourceFactory(
    private val cachedDataSourceFactory: DataSource.Factory,
    private val fallbackDataSourceFactory: DataSource.Factory,
) : DataSource.Factory {

    override fun createDataSource(): DataSource =
        FallbackDataSource(
            cachedDataSource = cachedDataSourceFactory.createDataSource(),
            fallbackDataSourceFactory = fallbackDataSourceFactory,
        )
}
