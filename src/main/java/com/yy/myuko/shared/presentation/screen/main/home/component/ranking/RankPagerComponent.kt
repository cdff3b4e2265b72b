/*
 * Defines the RankPager leaf component for the dynamic layout. Its composable reads a bound list
 * of RankProductTab and passes it to the RankPager composable, filling the tab and item slots from
 * the registry blocks given to the builder. Tab selections and page changes are published through
 * the event router under the current node id; the descriptor declares RankTabsEvent and
 * RankPagerEvent.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.ranking

import androidx.compose.runtime.remember
import com.yy.myuko.feature.dynamiclayout.composer.componentType
import com.yy.myuko.feature.dynamiclayout.composition.LocalBindsValue
import com.yy.myuko.feature.dynamiclayout.composition.LocalComponentNode
import com.yy.myuko.feature.dynamiclayout.composition.LocalEventRouter
import com.yy.myuko.feature.dynamiclayout.models.ComponentCategory
import com.yy.myuko.feature.dynamiclayout.models.ComponentDescriptor
import com.yy.myuko.feature.dynamiclayout.models.ComponentGroup
import com.yy.myuko.feature.dynamiclayout.models.ComponentTypes
import com.yy.myuko.feature.dynamiclayout.models.buildDynamicComponent
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry

val ComponentTypes.RankPager by componentType()

/**
 * The slot lambdas ignore their arguments. Both callbacks are remembered on the router and node
 * id, so they persist across recompositions until either changes. A missing node id is published
 * as an empty string.
 */
fun ComponentRegistry.RankPager(
    initialPage: Int,
    tabs: ComponentRegistry.() -> Unit = {},
    item: ComponentRegistry.() -> Unit = {}
) = +buildDynamicComponent<RankPagerProperties>(
    type = ComponentTypes.RankPager,
    category = ComponentCategory.Leaf,
    descriptor = ComponentDescriptor(
        name = "RankPager",
        group = ComponentGroup.Other,
        category = ComponentCategory.Leaf,
        events = listOf(
            RankTabsEvent::class,
            RankPagerEvent::class
        )
    ),
    composable = {
        val eventRouter = LocalEventRouter.current
        val nodeId = LocalComponentNode.current.id ?: ""
        // Items are bound by the layout under the "rankPagerItems" key.
        val rankPagerItemsList = with(LocalBindsValue.current) {
            // The bound value is read as a List<RankProductTab> and passed to items unchanged.
            get<List<RankProductTab>>("rankPagerItems")
        }
        
        RankPager(
            tabs = { _, _, _ -> Children(tabs) },
            item = { _ -> Children(item) },
            initialPage = initialPage,
            items = rankPagerItemsList,
            onSelect = remember(eventRouter, nodeId) {
                { event -> eventRouter.publish(nodeId, event) }
            },
            onPageChange = remember(eventRouter, nodeId) {
                { event -> eventRouter.publish(nodeId, event) }
            },
        )
    },
)
