/*
 * Registers the RankList container. It reads the current rank page and category from the bound
 * values and lets the node's children draw each film, with film and rank bound around them. Events
 * from the list are published on the event router under this node's id.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.ranking

import androidx.compose.runtime.remember
import com.yy.myuko.feature.dynamiclayout.composer.ComponentType
import com.yy.myuko.feature.dynamiclayout.composer.componentTypeAny
import com.yy.myuko.feature.dynamiclayout.composition.DynamicLayoutProvider
import com.yy.myuko.feature.dynamiclayout.composition.LocalBindsValue
import com.yy.myuko.feature.dynamiclayout.composition.LocalComponentNode
import com.yy.myuko.feature.dynamiclayout.composition.LocalEventRouter
import com.yy.myuko.feature.dynamiclayout.models.ComponentCategory
import com.yy.myuko.feature.dynamiclayout.models.ComponentDescriptor
import com.yy.myuko.feature.dynamiclayout.models.ComponentGroup
import com.yy.myuko.feature.dynamiclayout.models.ComponentProperties
import com.yy.myuko.feature.dynamiclayout.models.ComponentTypes
import com.yy.myuko.feature.dynamiclayout.models.buildDynamicComponent
import com.yy.myuko.feature.dynamiclayout.support.BindsValue
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry

val ComponentTypes.RankList: ComponentType by componentTypeAny()

/**
 * A horizontal ranked list of the bound page's films (`rankPagerItem`). Each film is drawn by the
 * node's children, with [item] adding their components and the film and its rank bound as `film`
 * and `rank`. Taps are published as [RankListEvent.ItemClicked].
 */
fun ComponentRegistry.RankList(item: ComponentRegistry.() -> Unit = {}) {
    +buildDynamicComponent<ComponentProperties>(
        type = ComponentTypes.RankList,
        category = ComponentCategory.Container,
        descriptor = ComponentDescriptor(
            name = "RankList",
            group = ComponentGroup.Other,
            category = ComponentCategory.Container,
            events = listOf(RankListEvent::class),
        ),
    ) {
        val router = LocalEventRouter.current
        val nodeId = LocalComponentNode.current.id.orEmpty()
        val binds = LocalBindsValue.current
        // rankPagerItem is the value RankPager binds around each of its pages. When it yields
        // null, the list gets an empty film list.
        val page = binds.get<RankProductTab?>("rankPagerItem")
        val categoryId = binds.get<String?>("currentCategoryId").orEmpty()
        RankList(
            currentCategoryId = categoryId,
            items = page?.films.orEmpty(),
            item = { rank, film, _ ->
                DynamicLayoutProvider(value = remember(rank, film) { BindsValue().apply { set("film", film); set("rank", rank) } }) {
                    Children(item)
                }
            },
            onEvent = remember(router, nodeId) { { event -> router.publish(nodeId, event) } },
        )
    }
}
