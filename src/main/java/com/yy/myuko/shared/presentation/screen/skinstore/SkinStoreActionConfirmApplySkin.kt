package com.yy.myuko.shared.presentation.screen.skinstore

/**
 * 确认应用皮肤
 */
data class ConfirmApplySkin(val skinsId: String)
