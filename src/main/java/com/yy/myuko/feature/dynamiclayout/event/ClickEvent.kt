/*
 * A click on a component, published as one stateless event object.
 */
package com.yy.myuko.feature.dynamiclayout.event

import kotlinx.serialization.Serializable

@Serializable
data object ClickEvent : ComponentEvent
