/*
 * Registers a leaf dynamic-layout component that draws the BangdanBlockIcon from three colours.
 * Render decodes the current node's JSON properties into DynamicIconProps and publishes them
 * through LocalProperties. The properties getter then reads them back from that local, and decodes
 * again only when no DynamicIconProps is provided. The colours therefore come from the provided
 * value as long as they are read inside the provider block.
 */
package com.yy.myuko.shared.presentation.res.icon.dynamic

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import com.yy.myuko.feature.dynamiclayout.composer.ComponentType
import com.yy.myuko.feature.dynamiclayout.composer.componentType
import com.yy.myuko.feature.dynamiclayout.composition.LocalProperties
import com.yy.myuko.feature.dynamiclayout.models.ComponentCategory
import com.yy.myuko.feature.dynamiclayout.models.ComponentDescriptor
import com.yy.myuko.feature.dynamiclayout.models.ComponentProperties
import com.yy.myuko.feature.dynamiclayout.models.ComponentTypes
import com.yy.myuko.feature.dynamiclayout.models.DynamicComponent
import com.yy.myuko.feature.dynamiclayout.models.getCurrentNode
import com.yy.myuko.feature.dynamiclayout.models.propertiesJson
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry
import kotlinx.serialization.json.decodeFromJsonElement
import kotlin.reflect.KClass

val ComponentTypes.BangdanBlockIcon: ComponentType by componentType()

/** Registers the BangdanBlockIcon leaf component, rendered from [DynamicIconProps]. */
fun ComponentRegistry.BangdanBlockIcon() {
    +object : DynamicComponent<ComponentProperties> {
        override val type: ComponentType = ComponentTypes.BangdanBlockIcon
        override val category: ComponentCategory = ComponentCategory.Leaf
        override val descriptor: ComponentDescriptor? = null
        // Names DynamicIconProps as the class the node's properties decode to, and
        // rememberProperties compares against it to pick its branch.
        override val propertyType: KClass<out ComponentProperties> = DynamicIconProps::class

        // Properties provided by an enclosing Render take precedence over the node's own.
        override val properties: ComponentProperties
            @Composable get() = LocalProperties.current as? DynamicIconProps ?: rememberProperties()

        @Composable
        private fun rememberProperties(): ComponentProperties {
            // The node's raw properties element is both the decode input and the remember key.
            val properties = getCurrentNode().properties
            return if (propertyType == ComponentProperties::class) {
                ComponentProperties as DynamicIconProps
            } else {
                // Keyed on the JSON element, so decoding reruns only when that element changes,
                // not on every recomposition.
                remember(properties) {
                    propertiesJson.decodeFromJsonElement<DynamicIconProps>(properties) as ComponentProperties
                }
            }
        }

        @Composable
        override fun Render() {
            val props = rememberProperties()
            // Providing the decoded props here makes the properties getter return them instead of
            // decoding a second time.
            CompositionLocalProvider(LocalProperties provides props) {
                BangdanBlockIcon(
                    (properties as DynamicIconProps).mainColor,
                    (properties as DynamicIconProps).secondColor,
                    (properties as DynamicIconProps).thirdColor,
                )
            }
        }
    }
}
