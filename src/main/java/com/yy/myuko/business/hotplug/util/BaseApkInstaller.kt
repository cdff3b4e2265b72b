package com.yy.myuko.business.hotplug.util

import android.content.Context

/** Installs a full APK; the Android form is [AndroidBaseApkInstaller]. */
interface BaseApkInstaller {
    suspend fun install(context: Context, apkPath: String)
}
