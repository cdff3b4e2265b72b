/*
 * Serializable properties for a home scaffold node, holding child component nodes for the
 * background, header, string-keyed contents and a default content.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.scaffold

import com.yy.myuko.feature.dynamiclayout.models.ComponentNode
import com.yy.myuko.feature.dynamiclayout.models.ComponentProperties

import kotlinx.serialization.Serializable

/**
 * The annotation lets kotlinx.serialization decode these properties.
 */
@Serializable
data class HomeScaffoldProperties(
    val backgroundBox: ComponentNode,
    val header: ComponentNode,
    val contents: Map<String, ComponentNode>,
    val defaultContent: ComponentNode,
) : ComponentProperties
