/*
 * Defines the guide's page-dot component for the dynamic layout in three parts. There is a
 * component type, a registry entry that renders the dots from the PagerState bound as
 * "pagerState", and a builder that creates a node of that type. RenderSlot renders a slot node
 * with extra registrations added for it.
 */
package com.yy.myuko.shared.presentation.screen.splash.component

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.feature.dynamiclayout.composer.ComponentBuilder
import com.yy.myuko.feature.dynamiclayout.composer.ComponentType
import com.yy.myuko.feature.dynamiclayout.composer.componentTypeAny
import com.yy.myuko.feature.dynamiclayout.composition.LocalBindsValue
import com.yy.myuko.feature.dynamiclayout.composition.RenderNode
import com.yy.myuko.feature.dynamiclayout.models.ComponentCategory
import com.yy.myuko.feature.dynamiclayout.models.ComponentNode
import com.yy.myuko.feature.dynamiclayout.models.ComponentProperties
import com.yy.myuko.feature.dynamiclayout.models.ComponentTypes
import com.yy.myuko.feature.dynamiclayout.models.buildDynamicComponent
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry
import com.yy.myuko.shared.presentation.widget.DotIndicator

/**
 * Provides the type through the componentTypeAny delegate; the registry entry and the builder
 * below both use it.
 */
val ComponentTypes.SplashPagerSlider: ComponentType by componentTypeAny()

/**
 * The guide's page dots, following the pager bound as `pagerState`.
 */
fun ComponentRegistry.SplashPagerSlider() {
    +buildDynamicComponent<ComponentProperties>(ComponentTypes.SplashPagerSlider, ComponentCategory.Leaf) {
        // Reads the pager from the bound values, so an enclosing layout must have bound it under
        // "pagerState" before this leaf is rendered.
        SplashPagerSlider(LocalBindsValue.current.get<PagerState>("pagerState"))
    }
}

@Composable
fun SplashPagerSlider(pagerState: PagerState) {
    // Draws one dot per page and marks currentPage in the brand colour. The dots follow the pager
    // because both values are read from its state.
    DotIndicator(
        dotCount = pagerState.pageCount,
        currentPage = pagerState.currentPage,
        defaultColor = Color.Gray.copy(alpha = 0.4f),
        selectedColor = MyukoTheme.colorScheme.brandColor,
        dotSize = 6.dp,
        dotSpace = 8.dp,
    )
}

/**
 * Builds a node of the slider type. The id can be left null.
 */
fun ComponentBuilder.SplashPagerSlider(id: String? = null): ComponentNode =
    ComponentBuilder(ComponentTypes.SplashPagerSlider, id)

/**
 * Renders a slot node of the guide with [registry] adding components for it.
 */
@Composable
fun RenderSlot(node: ComponentNode, registry: ComponentRegistry.() -> Unit) {
    // Passes the node and the registry block on to RenderNode without changing either.
    RenderNode(node, registry)
}
