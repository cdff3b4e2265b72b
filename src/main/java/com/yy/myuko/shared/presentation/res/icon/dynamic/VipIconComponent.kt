/*
 * Registers a leaf dynamic-layout component that draws the VIP icon from a node's JSON properties.
 * Render decodes the node's properties element into DynamicIconProps, caches it with remember
 * keyed on that element, and provides it through localProperties. The properties getter then reads
 * that value back, so the three colors come from one decoding per JSON value.
 */
package com.yy.myuko.shared.presentation.res.icon.dynamic

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import com.yy.myuko.feature.dynamiclayout.composer.componentType
import com.yy.myuko.feature.dynamiclayout.composition.localProperties
import com.yy.myuko.feature.dynamiclayout.models.ComponentCategory
import com.yy.myuko.feature.dynamiclayout.models.ComponentDescriptor
import com.yy.myuko.feature.dynamiclayout.models.ComponentProperties
import com.yy.myuko.feature.dynamiclayout.models.ComponentTypes
import com.yy.myuko.feature.dynamiclayout.models.DynamicComponent
import com.yy.myuko.feature.dynamiclayout.models.getCurrentNode
import com.yy.myuko.feature.dynamiclayout.models.propertiesJson
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry
import kotlinx.serialization.json.decodeFromJsonElement

val ComponentTypes.VipIcon by componentType()

/**
 * The unary plus applies the registry's operator to the anonymous component, so calling this on a
 * ComponentRegistry is what hands the component to it.
 */
internal fun ComponentRegistry.VipIcon () {
    +object : DynamicComponent<ComponentProperties> {
        override val type = ComponentTypes.VipIcon
        override val category: ComponentCategory = ComponentCategory.Leaf
        override val descriptor: ComponentDescriptor? = null

        override val propertyType: kotlin.reflect.KClass<out ComponentProperties> = DynamicIconProps::class

        // Falls back to the node's own properties when none are provided locally
        override val properties: ComponentProperties
            // The safe cast sends a null local, or a local holding another properties class from
            // an enclosing component, to decoding the current node instead.
            @Composable get() = localProperties.current as? DynamicIconProps ?: rememberProperties()

        // Decodes the current node's JSON properties, cached per JSON object
        @Composable
        private fun rememberProperties(): ComponentProperties {
            val properties = getCurrentNode().properties
            return if (propertyType == ComponentProperties::class) {
                ComponentProperties as DynamicIconProps
            } else {
                // Keyed on the JSON element, so decoding reruns only when the node's properties
                // change, not on every recomposition.
                remember(properties) {
                    propertiesJson.decodeFromJsonElement<DynamicIconProps>(properties)
                }
            }
        }

        @Composable
        override fun Render() {
            val properties = rememberProperties()

            // The color reads must stay inside this provider, because only here does the getter
            // find the DynamicIconProps just decoded; outside it could pick up another component's
            // local or decode again.
            CompositionLocalProvider(localProperties provides properties) {
                VipIcon(
                    mainColor = (this.properties as DynamicIconProps).mainColor,
                    secondColor = (this.properties as DynamicIconProps).secondColor,
                    thirdColor = (this.properties as DynamicIconProps).thirdColor,
                )
            }
        }
    }
}
