/*
 * Defines a login/registration title as a server-drivable component. A builder encodes the main
 * title lines, the subtitle segments and the decor flag into a JSON node. A registered component
 * decodes that node back into AuthTitleProperties when it is rendered. Render provides the decoded
 * properties through the local-properties composition local, the properties getter reads them back
 * from there, and both feed the AuthTitle composable, which a config overload also reaches.
 */
package com.yy.myuko.shared.presentation.screen.auth.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.domain.auth.model.AuthTitleConfig
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.AuthLine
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

/**
 * Delegated extension property that names this component; both the registry entry and the builder
 * node use it, so the two sides match by this one value.
 */
val ComponentTypes.AuthTitle by componentType()

/**
 * Serialized shape of the node's properties; showDecorIcon is the only field with a default, so
 * JSON may omit it and it decodes as false.
 */
@Serializable
data class AuthTitleProperties(
    val mainTitleLines: List<String>,
    val subTitleSegments: Map<String, Boolean>,
    val showDecorIcon: Boolean = false
) : ComponentProperties

/**
 * The unary plus hands the anonymous component to the registry.
 */
fun ComponentRegistry.AuthTitle() {
    +object : DynamicComponent<ComponentProperties> {
        override val type = ComponentTypes.AuthTitle
        override val category: ComponentCategory = ComponentCategory.Leaf
        override val properties: ComponentProperties
             // Prefers properties already provided through the composition local, falling back to
             // decoding the current node when none of this type are present.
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
                    // Fails to decode if mainTitleLines or subTitleSegments are missing from the
                    // node's JSON, since neither has a default.
                    getPropertiesJson().decodeFromJsonElement<AuthTitleProperties>(nodeProperties)
                }
            }
        }

        @Composable
        override fun Render() {
            val rememberedProperties = rememberProperties()
            // Inside this provider the properties getter finds the value just provided, so the
            // three casts below read the decoded node rather than decoding again.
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


/**
 * Builds a node whose properties are these arguments encoded with strJsonParser; if the encoding
 * is not a JSON object, the node gets an empty object instead, and content supplies its children.
 */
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

/**
 * 登录/注册页标题：主标题逐行显示，副标题各片段拼成一行，值为 true 的片段用品牌色高亮。
 */
@Composable
fun AuthTitle(
    mainTitleLines: List<String>,
    subTitleSegments: Map<String, Boolean>,
    showDecorIcon: Boolean = false,
) {
    // The small theme padding separates every child: each title line, the optional icon and the
    // subtitle.
    Column(verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.small)) {
        mainTitleLines.forEach { line ->
            Text(text = line, style = MyukoTheme.typography.headlineSmall, color = MyukoTheme.colorScheme.textAndIconColorPrimary)
        }
        // The icon sits between the main title and the subtitle; its null content description
        // leaves it out of accessibility reading.
        if (showDecorIcon) {
            Icon(imageVector = AppIcons.AuthLine, contentDescription = null, tint = MyukoTheme.colorScheme.brandColor)
        }
        // Read once outside the string builder so every highlighted segment gets the same color.
        val brand = MyukoTheme.colorScheme.brandColor
        Text(
            text = buildAnnotatedString {
                // Segments join with no separator, in the map's iteration order, and text can
                // appear only once as a key. For example, "Sign in to " → false and "continue" →
                // true reads "Sign in to continue", with only "continue" in the brand color.
                subTitleSegments.forEach { (segment, highlighted) ->
                    if (highlighted) withStyle(SpanStyle(color = brand)) { append(segment) } else append(segment)
                }
            },
            style = MyukoTheme.typography.bodyMedium,
            color = MyukoTheme.colorScheme.textAndIconColorAverage,
        )
    }
}

/** The title a [AuthTitleConfig] describes. */
@Composable
fun AuthTitle(config: AuthTitleConfig) {
    // Forwards the config's three fields unchanged.
    AuthTitle(config.mainTitleLines, config.subTitleSegments, config.showDecorIcon)
}
