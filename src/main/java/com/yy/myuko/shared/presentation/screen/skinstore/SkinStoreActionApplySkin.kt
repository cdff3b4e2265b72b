package com.yy.myuko.shared.presentation.screen.skinstore

/**
 * 应用皮肤
 */
data class ApplySkin(val skinsId: String, val currentIsDark: Boolean)
