/*
 * Registers a leaf dynamic-layout component that draws rank tabs from two bound value flows, the
 * selected index and the tab list, which are collected as Compose state. Taps return as
 * RankTabsEvent values sent through the event router under the node's id, and the tabs change only
 * when something updates those flows.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.ranking

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember

import com.yy.myuko.feature.dynamiclayout.composer.componentTypeAny
import com.yy.myuko.feature.dynamiclayout.composition.LocalBindsValue
import com.yy.myuko.feature.dynamiclayout.composition.LocalComponentNode
import com.yy.myuko.feature.dynamiclayout.composition.LocalEventRouter
import com.yy.myuko.feature.dynamiclayout.models.ComponentCategory
import com.yy.myuko.feature.dynamiclayout.models.ComponentDescriptor
import com.yy.myuko.feature.dynamiclayout.models.ComponentGroup
import com.yy.myuko.feature.dynamiclayout.models.ComponentProperties
import com.yy.myuko.feature.dynamiclayout.models.ComponentTypes
import com.yy.myuko.feature.dynamiclayout.models.buildDynamicComponent
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry

import kotlinx.coroutines.flow.MutableStateFlow

val ComponentTypes.RankTabs by componentTypeAny()

fun ComponentRegistry.RankTabs() {
    // One value feeds both the builder and the descriptor, so the two always report the same
    // category.
    val category = ComponentCategory.Leaf
    +buildDynamicComponent<ComponentProperties>(
        type = ComponentTypes.RankTabs,
        category = category,
        descriptor = ComponentDescriptor(
            name = "RankTabs",
            group = ComponentGroup.Other,
            category = category,
            events = listOf(RankTabsEvent::class),
        ),
    ) {
        val eventRouter = LocalEventRouter.current
        val componentId = LocalComponentNode.current.id.orEmpty()

        // Selected index, read from the node's bound value states
        val selectedBinding = LocalBindsValue.current
        // Both bound keys must exist when the node composes: a missing entry throws through error,
        // and an entry that is not a MutableStateFlow fails the cast.
        val selectedFlow = remember("rankTabsIndex") {
            selectedBinding.valueStates["rankTabsIndex"] as MutableStateFlow<Any?>?
        } ?: error("No value found for key: rankTabsIndex")
        val selectedState = selectedFlow.collectAsState()
        // A null value fails at the non-null assertion and a non-Int value fails the cast; for a
        // flow holding 2, selected is 2 and the third tab is highlighted.
        val selected = remember("rankTabsIndex") {
            derivedStateOf { selectedState.value as Int? }
        }.value!!

        // Tab items, read from the node's bound value states
        val itemsBinding = LocalBindsValue.current
        val itemsFlow = remember("rankTabsItems") {
            itemsBinding.valueStates["rankTabsItems"] as MutableStateFlow<Any?>?
        } ?: error("No value found for key: rankTabsItems")
        val itemsState = itemsFlow.collectAsState()
        val items = remember("rankTabsItems") {
            derivedStateOf { itemsState.value as List<RankTabsUiItem>? }
        }.value!!

        // Keyed on router and id, so the same lambda survives recompositions; each event goes out
        // tagged with this node's id.
        val handler = remember(eventRouter, componentId) {
            { event: RankTabsEvent -> eventRouter.publish(componentId, event) }
        }

        RankTabs(
            selected,
            items,
            handler,
        )
    }
}
