/*
 * Opens the system installer on a downloaded APK by sending ACTION_VIEW with a FileProvider
 * content URI instead of a file path.
 */
package com.yy.myuko.business.hotplug.util

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileNotFoundException

/**
 * Android implementation of [BaseApkInstaller] using ACTION_VIEW.
 *
 * - URI obtained via FileProvider.getUriForFile with authority "${packageName}.hotplug.fileprovider"
 * - MIME type "application/vnd.android.package-archive"
 * - Flags FLAG_ACTIVITY_NEW_TASK | FLAG_GRANT_READ_URI_PERMISSION
 */
internal object AndroidBaseApkInstaller : BaseApkInstaller {
    override suspend fun install(context: Context, apkPath: String) {
        val file = File(apkPath)
        // Checked first so the caller gets a FileNotFoundException that names the path.
        if (!file.exists()) {
            throw FileNotFoundException("APK 文件不存在：$apkPath")
        }
        // The authority must match a FileProvider declared with this name; otherwise getUriForFile
        // throws IllegalArgumentException.
        val apkUri = FileProvider.getUriForFile(context, context.packageName + ".hotplug.fileprovider", file)
        val installIntent = Intent("android.intent.action.VIEW")
        installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive")
        // 268435457 is 0x10000001, which is FLAG_ACTIVITY_NEW_TASK (0x10000000) combined with
        // FLAG_GRANT_READ_URI_PERMISSION (0x1).
        installIntent.addFlags(268435457)
        context.startActivity(installIntent)
    }
}
