package com.yy.myuko.feature.dynamiclayout.event

import kotlin.reflect.KClass

/** A route table key: events of [eventType] published by [sourceNodeId]. */
internal data class RouteKey(
    val sourceNodeId: String,
    val eventType: KClass<out ComponentEvent>,
)

/** An event on its way to the node [targetNodeId]. */
internal data class RoutedEvent(
    val targetNodeId: String,
    val event: ComponentEvent,
)
