package com.yy.myuko.core.ui.navigation

/**
 * Marker of a type-safe route: each destination's key is a @Serializable object or class that
 * implements this.
 */
interface NavRouter
