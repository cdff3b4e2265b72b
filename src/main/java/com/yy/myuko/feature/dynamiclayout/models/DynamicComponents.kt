/*
 * Composition helpers and the builder path for dynamic components. buildDynamicComponent captures
 * P's class and a decoder. BuiltDynamicComponent.Render decodes the current node's JSON properties
 * once per properties object, provides them through LocalProperties and then runs the composable.
 * Inside that composable, properties returns the provided value when it has the right type, and
 * otherwise decodes again from the current node. currentNode and the Slot helper read or render
 * nodes through the same composition locals and RenderNode.
 */
package com.yy.myuko.feature.dynamiclayout.models

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import com.yy.myuko.feature.dynamiclayout.composer.ComponentType
import com.yy.myuko.feature.dynamiclayout.composition.LocalComponentNode
import com.yy.myuko.feature.dynamiclayout.composition.LocalProperties
import com.yy.myuko.feature.dynamiclayout.composition.RenderNode
import com.yy.myuko.feature.dynamiclayout.parser.strJsonParser
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry
import kotlin.reflect.KClass
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement

/** The node being rendered. */
val currentNode: ComponentNode
    /**
     * The JVM name keeps this getter from clashing with the function getCurrentNode, which has the
     * same JVM signature.
     */
    @Composable
    @JvmName("currentNodeValue")
    get() = LocalComponentNode.current

/** The node being rendered (function form). */
@Composable
fun getCurrentNode(): ComponentNode = LocalComponentNode.current

/** The Json that node properties are encoded with and decoded from. */
val propertiesJson: Json
    /**
     * Renamed on the JVM for the same reason: the plain getter name would clash with
     * getPropertiesJson.
     */
    @JvmName("propertiesJsonValue")
    get() = strJsonParser

/**
 * The same Json instance as propertiesJson.
 */
fun getPropertiesJson(): Json = strJsonParser

/**
 * Renders [node] where it stands, with [registry] adding components for that subtree only.
 */
@Composable
fun Slot(node: ComponentNode?, registry: (ComponentRegistry.() -> Unit)?) {
    // Same as invoking a node, but it accepts null and then renders nothing.
    RenderNode(node, registry)
}

/**
 * A component whose properties decode from the node's JSON as [P] and whose [composable] draws
 * it with those properties provided through [LocalProperties].
 */
inline fun <reified P : ComponentProperties> buildDynamicComponent(
    type: ComponentType,
    category: ComponentCategory,
    descriptor: ComponentDescriptor? = null,
    noinline composable: @Composable DynamicComponent<P>.() -> Unit,
): DynamicComponent<P> = BuiltDynamicComponent(
    type = type,
    category = category,
    descriptor = descriptor,
    propertyType = P::class,
    decode = { json ->
        @Suppress("UNCHECKED_CAST")
        if (P::class == ComponentProperties::class) ComponentProperties as P else strJsonParser.decodeFromJsonElement<P>(json)
    },
    composable = composable,
)

/**
 * [buildDynamicComponent] with its descriptor given by parts.
 */
inline fun <reified P : ComponentProperties> buildDynamicComponent(
    type: ComponentType,
    name: String,
    group: ComponentGroup,
    category: ComponentCategory,
    events: List<KClass<*>> = emptyList(),
    noinline composable: @Composable DynamicComponent<P>.() -> Unit,
): DynamicComponent<P> = buildDynamicComponent(
    type = type,
    category = category,
    descriptor = ComponentDescriptor(name = name, group = group, category = category, events = events),
    composable = composable,
)

/**
 * Built by buildDynamicComponent, which supplies propertyType and a decode function matching P.
 */
class BuiltDynamicComponent<P : ComponentProperties>(
    override val type: ComponentType,
    override val category: ComponentCategory,
    override val descriptor: ComponentDescriptor?,
    override val propertyType: KClass<P>,
    private val decode: (JsonObject) -> P,
    private val composable: @Composable DynamicComponent<P>.() -> Unit,
) : DynamicComponent<P> {

    // Prefers properties already provided by Render, so drawing does not decode a second time.
    override val properties: P
        @Composable get() {
            val provided = LocalProperties.current
            // The isInstance check rejects a provided value of another class, for example one from
            // an enclosing component of another type. In that case the properties are decoded from
            // the current node instead.
            @Suppress("UNCHECKED_CAST")
            return if (provided != null && propertyType.isInstance(provided)) provided as P else rememberProperties()
        }

    @Composable
    private fun rememberProperties(): P {
        // The key is the node's JsonObject, so decoding reruns only when the properties compare
        // unequal to the previous ones.
        val json = currentNode.properties
        return remember(json) { decode(json) }
    }

    @Composable
    override fun Render() {
        // Providing the decoded value here is what lets properties inside composable take the fast
        // branch.
        CompositionLocalProvider(LocalProperties provides rememberProperties()) {
            composable()
        }
    }
}

/**
 * A component drawn by [content] with its decoded properties [P] as receiver.
 */
inline fun <reified P : ComponentProperties> DynamicComponent(
    type: ComponentType,
    category: ComponentCategory,
    descriptor: ComponentDescriptor? = null,
    noinline content: @Composable P.() -> Unit,
): DynamicComponent<P> = buildDynamicComponent<P>(type, category, descriptor) { properties.content() }
