package com.yy.myuko.core.system

import android.content.Context
import com.yy.myuko.core.io.SystemPath
import kotlinx.io.files.Path

/**
 * The app's own directories.
 *
 * @property dataDir private app data (Context.filesDir).
 * @property cacheDir private cache the system may clear (Context.cacheDir).
 * @property defaultBaseMediaCacheDir where downloaded media go by default: the app's external
 * files directory when there is one, otherwise the private one.
 */
class PlatformFiles(
    val dataDir: SystemPath,
    val cacheDir: SystemPath,
    val defaultBaseMediaCacheDir: Path,
)

val Context.files: PlatformFiles
    get() = PlatformFiles(
        dataDir = SystemPath(Path(filesDir.absolutePath)),
        cacheDir = SystemPath(Path(cacheDir.absolutePath)),
        defaultBaseMediaCacheDir = Path((getExternalFilesDir(null) ?: filesDir).absolutePath, "media"),
    )
