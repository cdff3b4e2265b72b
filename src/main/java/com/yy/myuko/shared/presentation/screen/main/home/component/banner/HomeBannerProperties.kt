/*
 * Serializable dynamic-layout properties for the home banner, holding an optional indicator node
 * that defaults to null.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.banner

import com.yy.myuko.feature.dynamiclayout.models.ComponentNode
import com.yy.myuko.feature.dynamiclayout.models.ComponentProperties

import kotlinx.serialization.Serializable

@Serializable
internal data class HomeBannerProperties(
    val indicator: ComponentNode? = null,
) : ComponentProperties
