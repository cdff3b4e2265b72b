package com.yy.myuko.feature.dynamiclayout.event

/**
 * An event a dynamic-layout component publishes through the [EventRouter].
 */
interface ComponentEvent
