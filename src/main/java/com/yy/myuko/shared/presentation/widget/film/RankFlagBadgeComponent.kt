/*
 * Registers a leaf dynamic-layout component that draws the RankFlagBadge composable from a bound
 * "rank" value. Calling ComponentRegistry.RankFlagBadge() adds an anonymous DynamicComponent keyed
 * by ComponentTypes.RankFlagBadge. At render time it provides its properties through
 * LocalProperties, takes the "rank" state flow from LocalBindsValue and passes the latest value to
 * the badge as Int?.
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

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.decodeFromJsonElement

public val ComponentTypes.RankFlagBadge: ComponentType
    by componentTypeAny()

/**
 * The unary plus applies the registry's operator to the anonymous component built here.
 */
public fun ComponentRegistry.RankFlagBadge() {
    +object : DynamicComponent<ComponentProperties> {
        override val type = ComponentTypes.RankFlagBadge
        override val category = ComponentCategory.Leaf
        override val descriptor: ComponentDescriptor? = null
        override val propertyType: KClass<ComponentProperties> = ComponentProperties::class

        // Decodes the node's JSON properties, remembered per properties object.
        @Composable
        private fun rememberProperties(): ComponentProperties {
            val nodeProperties = currentNode.properties
            // Because propertyType is ComponentProperties::class, the companion object serves as
            // the properties; JSON decoding, remembered per node properties, runs only for another
            // type.
            return if (propertyType == ComponentProperties::class) {
                ComponentProperties.Companion as ComponentProperties
            } else {
                remember(nodeProperties) {
                    propertiesJson.decodeFromJsonElement<ComponentProperties>(nodeProperties)
                }
            }
        }

        // Properties provided by an enclosing LocalProperties win; otherwise they come from
        // rememberProperties.
        override val properties: ComponentProperties
            @Composable
            get() = LocalProperties.current as? ComponentProperties ?: rememberProperties()

        @Composable
        override fun Render() {
            val properties = rememberProperties()
            CompositionLocalProvider(LocalProperties provides properties) {
                // Binds the "rank" value of the layout to the badge.
                val bindsValue = LocalBindsValue.current
                // Keyed on the constant "rank", so the lookup runs once while this Render stays in
                // composition; a missing key throws rather than drawing without a rank.
                val rankFlow = remember("rank") {
                    bindsValue.valueStates["rank"] as MutableStateFlow<*>?
                } ?: error("No value found for key: rank")
                // Collecting the flow makes each new value recompose the badge.
                val rankState = rankFlow.collectAsState()
                val rank = remember("rank") {
                    // Reading a value that is neither null nor an Int throws ClassCastException
                    // here.
                    derivedStateOf { rankState.value as Int? }
                }

                RankFlagBadge(
                    rank = rank.value,
                )
            }
        }
    }
}
