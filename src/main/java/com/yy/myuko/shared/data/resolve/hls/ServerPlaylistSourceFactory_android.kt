/*
 * Returns the unsupported factory when there is no context, otherwise the Android one, which keeps
 * playlists in a folder under the app cache directory.
 */
package com.yy.myuko.shared.data.resolve.hls

import android.content.Context
import java.io.File

fun createServerPlaylistSourceFactory(appContext: Context?): ServerPlaylistSourceFactory {
    if (appContext == null) {
        return UnsupportedServerPlaylistSourceFactory
    }
    return AndroidServerPlaylistSourceFactory(File(appContext.cacheDir, "server-hls-playlists"))
}
