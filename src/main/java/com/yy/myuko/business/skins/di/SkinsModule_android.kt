package com.yy.myuko.business.skins.di

import org.koin.core.module.Module

/**
 * 平台特定的 Context 提供
 *
 * Android 平台实现
 */
fun Module.initPlatformContext() {
    // Android 上无需额外初始化
}
