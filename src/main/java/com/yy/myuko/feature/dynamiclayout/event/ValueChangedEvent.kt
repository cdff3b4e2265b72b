package com.yy.myuko.feature.dynamiclayout.event

import kotlinx.serialization.Serializable

/**
 * 值变化事件
 */
@Serializable
data class ValueChangedEvent(val value: String = "") : ComponentEvent
