/*
 * Defines the BottomPlayCount dynamic-layout type and a leaf component that renders
 * BottomPlayCount from a bound "film" value. The properties getter prefers a ComponentProperties
 * supplied through LocalProperties and otherwise calls rememberProperties, which returns the
 * shared ComponentProperties companion because propertyType is ComponentProperties itself. Render
 * provides those properties to its children, looks up the "film" flow in LocalBindsValue, collects
 * it as state and passes the current film on.
 */
package com.yy.myuko.shared.presentation.widget.film

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import com.yy.myuko.feature.dynamiclayout.composer.ComponentType
import com.yy.myuko.feature.dynamiclayout.composer.componentTypeAny
import com.yy.myuko.feature.dynamiclayout.composition.LocalBindsValue
import com.yy.myuko.feature.dynamiclayout.composition.LocalProperties
import com.yy.myuko.feature.dynamiclayout.models.ComponentCategory
import com.yy.myuko.feature.dynamiclayout.models.ComponentDescriptor
import com.yy.myuko.feature.dynamiclayout.models.ComponentProperties
import com.yy.myuko.feature.dynamiclayout.models.ComponentTypes
import com.yy.myuko.feature.dynamiclayout.models.DynamicComponent
import com.yy.myuko.feature.dynamiclayout.models.currentNode
import com.yy.myuko.feature.dynamiclayout.models.propertiesJson
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry
import kotlin.reflect.KClass
import kotlinx.serialization.json.decodeFromJsonElement

val ComponentTypes.BottomPlayCount: ComponentType by componentTypeAny()

/**
 * The unary plus hands the anonymous component object to this ComponentRegistry.
 */
fun ComponentRegistry.BottomPlayCount() {
    +object : DynamicComponent<ComponentProperties> {
        override val type: ComponentType = ComponentTypes.BottomPlayCount
        override val category: ComponentCategory = ComponentCategory.Leaf
        override val descriptor: ComponentDescriptor? = null
        override val propertyType: KClass<ComponentProperties> = ComponentProperties::class

        override val properties: ComponentProperties
            @Composable get() = (LocalProperties.current as? ComponentProperties) ?: rememberProperties()

        @Composable
        private fun rememberProperties(): ComponentProperties {
            val properties = currentNode.properties
            return if (propertyType == ComponentProperties::class) {
                // Components without own properties share the companion instance
                ComponentProperties.Companion as ComponentProperties
            } else {
                remember(properties) {
                    propertiesJson.decodeFromJsonElement<ComponentProperties>(properties)
                }
            }
        }

        @Composable
        override fun Render() {
            val properties = rememberProperties()
            CompositionLocalProvider(LocalProperties provides properties) {
                val bindsValue = LocalBindsValue.current
                // The lookup is remembered under the constant key "film", so it runs once for this
                // slot; if no "film" entry exists, error throws an IllegalStateException.
                val flow = remember("film") { bindsValue.valueStates["film"] }
                    ?: error("No value found for key: film")
                val state = flow.collectAsState()
                // The cast to a nullable FilmUiModel happens on each read, so a value of another
                // type throws ClassCastException here.
                val film = remember("film") { derivedStateOf { state.value as FilmUiModel? } }
                // The non-null assertion throws while the flow holds null, so a film must already
                // be bound before this renders.
                BottomPlayCount(film.value!!)
            }
        }
    }
}
