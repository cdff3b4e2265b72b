package com.yy.myuko.feature.videoplayer.player

import android.net.Uri
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.ResolvingDataSource
import java.util.concurrent.ConcurrentHashMap

/**
 * Replaces request URLs of the current source with renewed ones (e.g. expiring segment addresses
 * of a server playlist), so playback continues without reloading the playlist.
 */
@OptIn(UnstableApi::class)
internal class PlaybackSourceRewrites : ResolvingDataSource.Resolver {
    private val rewrites = ConcurrentHashMap<String, String>()

    fun submit(newRewrites: Map<String, String>) {
        // A chain old → renewed → renewed again resolves to the latest address.
        rewrites.replaceAll { _, target -> newRewrites[target] ?: target }
        rewrites.putAll(newRewrites)
    }

    fun clear() {
        rewrites.clear()
    }

    override fun resolveDataSpec(dataSpec: DataSpec): DataSpec {
        val target = rewrites[dataSpec.uri.toString()] ?: return dataSpec
        return dataSpec.withUri(Uri.parse(target))
    }
}
