package com.yy.myuko.shared.presentation.screen.auth.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import com.yy.myuko.feature.dynamiclayout.composer.ComponentBuilder
import com.yy.myuko.feature.dynamiclayout.composer.ComponentSpace
import com.yy.myuko.feature.dynamiclayout.composer.componentType
import com.yy.myuko.feature.dynamiclayout.composition.LocalProperties as localProperties
import com.yy.myuko.feature.dynamiclayout.models.ComponentCategory
import com.yy.myuko.feature.dynamiclayout.models.ComponentNode
import com.yy.myuko.feature.dynamiclayout.models.ComponentProperties
import com.yy.myuko.feature.dynamiclayout.models.ComponentTypes
import com.yy.myuko.feature.dynamiclayout.models.DynamicComponent
import com.yy.myuko.feature.dynamiclayout.models.getCurrentNode
import com.yy.myuko.feature.dynamiclayout.models.getPropertiesJson
import com.yy.myuko.feature.dynamiclayout.parser.strJsonParser
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement

val ComponentTypes.AuthTitle by componentType()

@Serializable
data class AuthTitleProperties(
    val mainTitleLines: List<String>,
    val subTitleSegments: Map<String, Boolean>,
    val showDecorIcon: Boolean = false
) : ComponentProperties()

fun ComponentRegistry.AuthTitle() {
    +object : DynamicComponent {
        override val type = ComponentTypes.AuthTitle
        override val category: ComponentCategory = ComponentCategory.Leaf
        override val properties: ComponentProperties
             // Prefers the value that Render provides, so reads inside its provider skip decoding.
             // Outside it, the node's JSON is decoded instead.
             @Composable get() = localProperties.current as? AuthTitleProperties
            ?: rememberProperties()
        override val descriptor = null
        override val propertyType = AuthTitleProperties::class

        // Decodes the current node's JSON properties, re-decoding only when they change.
        @Composable
        private fun rememberProperties(): ComponentProperties {
            val nodeProperties = getCurrentNode().properties
            return if (propertyType == ComponentProperties::class) {
                ComponentProperties as AuthTitleProperties
            } else {
                remember(nodeProperties) {
                    getPropertiesJson().decodeFromJsonElement<AuthTitleProperties>(nodeProperties)
                }
            }
        }

        @Composable
        override fun Render() {
            val rememberedProperties = rememberProperties()
            // Providing the decoded value lets each properties read below resolve to it instead of
            // decoding again.
            CompositionLocalProvider(localProperties provides rememberedProperties) {
                AuthTitle(
                    mainTitleLines = (properties as AuthTitleProperties).mainTitleLines,
                    subTitleSegments = (properties as AuthTitleProperties).subTitleSegments,
                    showDecorIcon = (properties as AuthTitleProperties).showDecorIcon
                )
            }
        }
    }
}


fun ComponentBuilder.AuthTitle(
    id: String? = null,
    mainTitleLines: List<String>,
    subTitleSegments: Map<String, Boolean>,
    showDecorIcon: Boolean = false,
    content: (ComponentSpace.() -> Unit) = {}
): ComponentNode = ComponentNode(
    id,
    ComponentTypes.AuthTitle,
    strJsonParser.encodeToJsonElement(AuthTitleProperties(mainTitleLines, subTitleSegments, showDecorIcon)) as? JsonObject
        ?: JsonObject(emptyMap()),
    ComponentSpace().apply(content).build()
)
