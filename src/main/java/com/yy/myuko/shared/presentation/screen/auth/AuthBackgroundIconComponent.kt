/*
 * Declares the AuthBackgroundIcon component type for the dynamic layout system. It registers the
 * type as a leaf with no descriptor and adds a builder function that emits nodes of that type.
 */
package com.yy.myuko.shared.presentation.screen.auth

import com.yy.myuko.feature.dynamiclayout.composer.ComponentBuilder
import com.yy.myuko.feature.dynamiclayout.composer.ComponentSpace
import com.yy.myuko.feature.dynamiclayout.composer.ComponentType
import com.yy.myuko.feature.dynamiclayout.composer.componentTypeAny
import com.yy.myuko.feature.dynamiclayout.models.ComponentCategory
import com.yy.myuko.feature.dynamiclayout.models.ComponentNode
import com.yy.myuko.feature.dynamiclayout.models.ComponentProperties
import com.yy.myuko.feature.dynamiclayout.models.ComponentTypes
import com.yy.myuko.feature.dynamiclayout.models.buildDynamicComponent
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry

/**
 * The registry entry and the builder both refer to this one delegated value, which keeps their
 * types matched.
 */
val ComponentTypes.AuthBackgroundIcon: ComponentType by componentTypeAny()

/**
 * Register AuthBackgroundIcon
 */
fun ComponentRegistry.AuthBackgroundIcon() {

    +buildDynamicComponent<ComponentProperties>(
        type = ComponentTypes.AuthBackgroundIcon,
        category = ComponentCategory.Leaf,
        descriptor = null
    ) {
        AuthBackgroundIcon()
    }
}

/**
 * Function component AuthBackgroundIcon
 */
fun ComponentBuilder.AuthBackgroundIcon(
    key: String? = null,
    content: ComponentSpace.() -> Unit = {}
): ComponentNode {
    // The optional key becomes the node id, and content is forwarded unchanged.
    return invoke(
        type = ComponentTypes.AuthBackgroundIcon,
        id = key,
        content = content
    )
}
