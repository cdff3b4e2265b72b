/*
 * Reads the running app's label and icon through its application context and package manager. Each
 * read is wrapped in runCatching, so a failure is logged at debug level and leaves that field null
 * instead of throwing. The icon Drawable becomes a Compose ImageBitmap, reusing a BitmapDrawable's
 * own bitmap or otherwise drawing onto a new ARGB_8888 bitmap.
 */
package com.yy.myuko.shared.presentation.screen.aboutus

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.yy.myuko.core.platform.logger

private val logger = logger("InstalledAppBrand")

/**
 * Android 端从当前应用上下文读取安装包名称与图标。
 * 图标使用 ApplicationInfo 默认图标。
 */
fun loadInstalledAppBrand(context: Context): InstalledAppBrand {
    val applicationContext = context.applicationContext
    // A blank label is treated like a failed read, so appName is null in both cases.
    val appName = runCatching {
        applicationContext.applicationInfo
            .loadLabel(applicationContext.packageManager)
            .toString()
    }.onFailure { error ->
        logger.d(error) { "读取安装包应用名称失败" }
    }.getOrNull()?.takeIf { name -> name.isNotBlank() }
    val appIcon = runCatching {
        val drawable = applicationContext.packageManager.getApplicationIcon(applicationContext.applicationInfo)
        drawable.toImageBitmap()
    }.onFailure { error ->
        logger.d(error) { "读取安装包应用图标失败" }
    }.getOrNull()
    return InstalledAppBrand(
        appName = appName,
        appIcon = appIcon
    )
}

/**
 * 将 Android Drawable 转为 Compose 可直接渲染的 ImageBitmap。
 * 位图直接取资源，其他 Drawable 统一绘制到离屏 Bitmap。
 */
private fun Drawable.toImageBitmap(): ImageBitmap {
    if (this is BitmapDrawable) {
        val bitmap = this.bitmap
        if (bitmap != null) {
            return bitmap.asImageBitmap()
        }
    }
    // Drawables without an intrinsic size report -1, so each side is raised to at least 1; a -1 by
    // -1 drawable becomes a 1x1 bitmap.
    val width = intrinsicWidth.coerceAtLeast(1)
    val height = intrinsicHeight.coerceAtLeast(1)
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    setBounds(0, 0, width, height)
    draw(Canvas(bitmap))
    return bitmap.asImageBitmap()
}
