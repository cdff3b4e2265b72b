package com.yy.myuko.shared.presentation.screen.aboutus

import androidx.compose.ui.graphics.ImageBitmap

/**
 * 已安装应用的名称与图标；读取失败的一项为 null。
 */
data class InstalledAppBrand(
    val appName: String?,
    val appIcon: ImageBitmap?,
)
