/*
 * Media3 factory adapter: each createDataSource call asks the upstream factory for one new source
 * and returns it wrapped, one wrapper per call.
 */
package com.yy.myuko.feature.videoplayer.player

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource

/** Wraps each source of [upstream] in a [HlsKeyCompatibleDataSource]. */
@OptIn(UnstableApi::class)
internal class HlsKeyCompatibleDataSourceFactory(
    private val upstream: DataSource.Factory,
) : DataSource.Factory {
    override fun createDataSource(): DataSource = HlsKeyCompatibleDataSource(upstream.createDataSource())
}
