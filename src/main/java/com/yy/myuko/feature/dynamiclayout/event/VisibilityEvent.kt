package com.yy.myuko.feature.dynamiclayout.event

import kotlinx.serialization.Serializable

/**
 * 可见性变化事件
 */
@Serializable
data class VisibilityEvent(val visible: Boolean = true) : ComponentEvent
