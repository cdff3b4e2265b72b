package com.yy.myuko.business.skins.di

import org.koin.core.module.Module

/**
 * Android 平台实现
 */
actual fun Module.initPlatformContext() {
    // Android 上无需额外初始化
}
