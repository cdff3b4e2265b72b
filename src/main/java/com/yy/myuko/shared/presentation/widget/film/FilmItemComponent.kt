/*
 * Registers a film-item leaf component with a dynamic-layout ComponentRegistry. It builds a
 * descriptor that advertises FilmItemEvent and passes an anonymous DynamicComponent to the
 * registry through its unary plus. At render time, the component decodes its properties from the
 * current node's JSON and provides them through LocalProperties. It reads a FilmUiModel from the
 * bound "film" state flow and draws it with the FilmItem composable. Clicks go back to the event
 * router as FilmItemEvent.Clicked, tagged with the node id.
 */
package com.yy.myuko.shared.presentation.widget.film

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.DpSize
import com.yy.myuko.feature.dynamiclayout.composer.ComponentType
import com.yy.myuko.feature.dynamiclayout.composer.componentType
import com.yy.myuko.feature.dynamiclayout.composition.LocalBindsValue
import com.yy.myuko.feature.dynamiclayout.composition.LocalComponentNode
import com.yy.myuko.feature.dynamiclayout.composition.LocalEventRouter
import com.yy.myuko.feature.dynamiclayout.composition.LocalProperties
import com.yy.myuko.feature.dynamiclayout.models.ComponentCategory
import com.yy.myuko.feature.dynamiclayout.models.ComponentDescriptor
import com.yy.myuko.feature.dynamiclayout.models.ComponentGroup
import com.yy.myuko.feature.dynamiclayout.models.ComponentProperties
import com.yy.myuko.feature.dynamiclayout.models.ComponentTypes
import com.yy.myuko.feature.dynamiclayout.models.DynamicComponent
import com.yy.myuko.feature.dynamiclayout.models.getCurrentNode
import com.yy.myuko.feature.dynamiclayout.models.propertiesJson
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.decodeFromJsonElement

val ComponentTypes.FilmItem: ComponentType by componentType()

fun ComponentRegistry.FilmItem(
    size: DpSize,
    startBadge: (ComponentRegistry.() -> Unit)? = null,
    bottom: (ComponentRegistry.() -> Unit)? = null,
) {
    val filmItemType = ComponentTypes.FilmItem
    val leafCategory = ComponentCategory.Leaf
    // The events list tells the layout system that this component emits only FilmItemEvent values.
    val filmItemDescriptor = ComponentDescriptor(
        name = "FilmItem",
        group = ComponentGroup.Other,
        category = leafCategory,
        events = listOf(FilmItemEvent::class),
    )
    +object : DynamicComponent<ComponentProperties> {
        override val category = leafCategory
        override val descriptor = filmItemDescriptor
        override val propertyType: KClass<FilmItemProperties> = FilmItemProperties::class

        override val type: ComponentType = filmItemType

        override val properties: ComponentProperties
            // Inside Render, LocalProperties has already been provided, so the cast succeeds and
            // nothing is decoded again; elsewhere the getter falls back to decoding from the node.
            @Composable get() = (LocalProperties.current as? FilmItemProperties) ?: rememberProperties()

        /** 从当前节点的 JSON 属性解码出 FilmItemProperties */
        @Composable
        private fun rememberProperties(): ComponentProperties {
            val nodeProperties = getCurrentNode().properties
            return if (propertyType == ComponentProperties::class) {
                ComponentProperties as FilmItemProperties
            } else {
                // Keyed on the node's JSON element, so decoding runs again only when that element
                // changes.
                remember(nodeProperties) {
                    propertiesJson.decodeFromJsonElement<FilmItemProperties>(nodeProperties) as ComponentProperties
                }
            }
        }

        @Composable
        override fun Render() {
            val properties = rememberProperties()
            // Providing the decoded instance makes every component.properties read below resolve
            // to it rather than calling rememberProperties again.
            CompositionLocalProvider(LocalProperties provides properties) {
                val component: DynamicComponent<ComponentProperties> = this
                val router = LocalEventRouter.current
                val id = LocalComponentNode.current.id ?: ""
                val bindsValue = LocalBindsValue.current
                // The key is constant, so the lookup runs once for this composition slot; a
                // missing "film" binding fails immediately with an error naming the key.
                val flow = remember("film") { bindsValue.valueStates["film"] as MutableStateFlow<*>? }
                    ?: error("No value found for key: film")
                val state = flow.collectAsState()
                // The bound value must be a non-null FilmUiModel; a null value or any other type
                // throws here.
                val model = remember("film") { derivedStateOf { state.value } }.value!! as FilmUiModel
                FilmItem(
                    size = size,
                    film = model,
                    showTitle = (component.properties as FilmItemProperties).showTitle,
                    showStatus = (component.properties as FilmItemProperties).showEpisodes,
                    showBadge = (component.properties as FilmItemProperties).showBadge,
                    startSlot = if ((component.properties as FilmItemProperties).startBadge == null) null else {
                        // The slot is passed only when the decoded properties carry a non-null
                        // startBadge, whether or not a builder lambda was given.
                        @Composable { component.RenderSlot("startBadge", startBadge) }
                    },
                    endSlot = if ((component.properties as FilmItemProperties).bottom == null) null else {
                        // The same rule applies to bottom: decoded properties, not the builder
                        // argument, decide whether the slot appears.
                        @Composable { component.RenderSlot("bottom", bottom) }
                    },
                    onEvent = remember(router, id) {
                        {
                            // Emits the id passed in by FilmItem's onClick together with this
                            // node's id; the lambda is remembered on router and id, so it is
                            // rebuilt only when either changes.
                            router.publish(id, it)
                        }
                    },
                )
            }
        }
    }
}
