/*
 * Registers a leaf dynamic-layout component of type BottomScore that renders from bound film data.
 * Render provides the node's properties through LocalProperties, so the properties getter inside
 * that subtree returns the provided value. It then finds the "film" flow in the current
 * BindsValue's valueStates, collects it as Compose state and passes the FilmUiModel to
 * BottomScore, so each emission recomposes it. A missing "film" key stops rendering with an error.
 */
package com.yy.myuko.shared.presentation.widget.film

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember

import com.yy.myuko.feature.dynamiclayout.composer.ComponentType
import com.yy.myuko.feature.dynamiclayout.composer.componentTypeAny
import com.yy.myuko.feature.dynamiclayout.composition.LocalBindsValue as localBindsValue
import com.yy.myuko.feature.dynamiclayout.composition.LocalProperties as localProperties
import com.yy.myuko.feature.dynamiclayout.models.ComponentCategory
import com.yy.myuko.feature.dynamiclayout.models.ComponentDescriptor
import com.yy.myuko.feature.dynamiclayout.models.ComponentProperties
import com.yy.myuko.feature.dynamiclayout.models.ComponentTypes
import com.yy.myuko.feature.dynamiclayout.models.DynamicComponent
import com.yy.myuko.feature.dynamiclayout.models.currentNode
import com.yy.myuko.feature.dynamiclayout.models.propertiesJson
import com.yy.myuko.feature.dynamiclayout.support.BindsValue
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.decodeFromJsonElement

/**
 * Type key created by componentTypeAny; the registered component reports it as its type.
 */
val ComponentTypes.BottomScore: ComponentType by componentTypeAny()

fun ComponentRegistry.BottomScore() {
    +object : DynamicComponent<ComponentProperties> {

        /**
         * Reads the properties of the current node; the base type is served by its
         * companion, anything else is decoded from the node's JSON.
         */
        @Composable
        private fun rememberProperties(): ComponentProperties {
            val properties = currentNode.properties
            return if (propertyType == ComponentProperties::class) {
                ComponentProperties as ComponentProperties
            } else {
                remember(properties) {
                    propertiesJson.decodeFromJsonElement<ComponentProperties>(properties)
                }
            }
        }

        override val properties: ComponentProperties
            @Composable
            get() {
                // A value provided higher in the tree wins; the as? cast falls back to the node's
                // own properties when the local is absent or of another type.
                return localProperties.current as? ComponentProperties ?: rememberProperties()
            }

        @Composable
        override fun Render() {
            CompositionLocalProvider(localProperties provides rememberProperties()) {
                val bindsValue: BindsValue = localBindsValue.current
                // The remember key is a constant, so the lookup runs once for this slot, and a
                // later change of bindsValue does not swap the flow.
                val flow = remember("film") { bindsValue.valueStates["film"] as MutableStateFlow<*>? }
                    ?: error("No value found for key: film")
                val state = flow.collectAsState()
                // The flow must already hold a FilmUiModel, because the value is non-null-asserted
                // on the next call.
                val film = remember("film") { derivedStateOf { state.value as FilmUiModel? } }
                BottomScore(film.value!!)
            }

        }

        override val type = ComponentTypes.BottomScore

        override val category: ComponentCategory = ComponentCategory.Leaf

        override val descriptor: ComponentDescriptor? = null

        override val propertyType = ComponentProperties::class

    }
}
