/*
 * Declares the seven basic dynamic-layout component types and a DynamicComponent for each: Text,
 * Button, Column, Row, Box, Card and Spacer. Each one pairs a descriptor (display name, icon,
 * group, supported events and actions) with a composable that reads the node's typed `properties`
 * and draws them with a Foundation or Material3 widget. The container-style components hand nested
 * content to `RenderChildren` inside their own layout scope, so the child nodes are placed by that
 * parent's arrangement and alignment. The Spacer also has a builder DSL that runs the other way:
 * Kotlin arguments become SpacerProperties, then a JsonObject, then a ComponentNode whose children
 * come from a nested ComponentSpace.
 */
package com.yy.myuko.feature.dynamiclayout.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.LocalTextStyle
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.yy.myuko.feature.dynamiclayout.RenderChildren
import com.yy.myuko.feature.dynamiclayout.composer.ComponentBuilder
import com.yy.myuko.feature.dynamiclayout.composer.ComponentSpace
import com.yy.myuko.feature.dynamiclayout.composer.componentType
import com.yy.myuko.feature.dynamiclayout.composition.LocalBindsValue
import com.yy.myuko.feature.dynamiclayout.composition.LocalComponentNode
import com.yy.myuko.feature.dynamiclayout.composition.LocalEventRouter
import com.yy.myuko.feature.dynamiclayout.event.ClickEvent
import com.yy.myuko.feature.dynamiclayout.event.LongPressEvent
import com.yy.myuko.feature.dynamiclayout.event.ValueChangedEvent
import com.yy.myuko.feature.dynamiclayout.event.VisibilityEvent
import com.yy.myuko.feature.dynamiclayout.models.ComponentCategory
import com.yy.myuko.feature.dynamiclayout.models.ComponentDescriptor
import com.yy.myuko.feature.dynamiclayout.models.ComponentGroup
import com.yy.myuko.feature.dynamiclayout.models.ComponentNode
import com.yy.myuko.feature.dynamiclayout.models.ComponentTypes
import com.yy.myuko.feature.dynamiclayout.models.DynamicComponent
import com.yy.myuko.feature.dynamiclayout.models.buildDynamicComponent
import com.yy.myuko.feature.dynamiclayout.models.currentNode
import com.yy.myuko.feature.dynamiclayout.parser.strJsonParser

import kotlinx.serialization.json.JsonObject

// ─── 组件类型字符串（与 JSON type 字段对齐） ────────────────────────────────
val ComponentTypes.Text    by componentType("Text")
/**
 * These declarations use the `componentType` delegate as extension properties. Each component
 * below can then refer to `ComponentTypes.X` and never repeats the raw string.
 */
val ComponentTypes.Button  by componentType("Button")
val ComponentTypes.Column  by componentType("Column")
val ComponentTypes.Row     by componentType("Row")
val ComponentTypes.Box     by componentType("Box")
val ComponentTypes.Card    by componentType("Card")
val ComponentTypes.Spacer  by componentType("Spacer")

/**
 * This is a leaf component, so its composable draws only its own text and never calls
 * `RenderChildren`.
 */
val textComponent: DynamicComponent<TextProperties> =
    buildDynamicComponent(
        type = ComponentTypes.Text,
        category = ComponentCategory.Leaf,
        descriptor = ComponentDescriptor(
            name          = "文本",
            description   = "显示文本内容，支持模板绑定",
            iconName      = "text_fields",
            group         = ComponentGroup.Basic,
            supportedActions = listOf(
                VisibilityEvent::class,
                ValueChangedEvent::class,
            ),
        ),
    ) {
        // A null `props.text` becomes the empty string before `applyContent` runs, so a Text node
        // with no text still goes through the bindings and renders their result for "".
        val props = properties
        val binds = LocalBindsValue.current
        // `TextStyle.plus` merges the two styles. Fields set in the node's `textStyle` win, and
        // any field it leaves unset keeps the value from the ambient style.
        val style = LocalTextStyle.current.plus(props.textStyle)
        Text(
            text      = binds.applyContent(props.text ?: ""),
            modifier  = props.modifier(),
            overflow  = props.overflow,
            maxLines  = props.maxLines,
            style     = style,
        )
    }

/**
 * This component is a Container, so the button's content slot is filled by the node's children and
 * not by a label property.
 */
val buttonComponent: DynamicComponent<ButtonProperties> =
    buildDynamicComponent(
        type      = ComponentTypes.Button,
        category  = ComponentCategory.Container,
        descriptor = ComponentDescriptor(
            name             = "按钮",
            description      = "可点击的按钮组件",
            iconName         = "smart_button",
            group            = ComponentGroup.Basic,
            supportedEvents  = listOf(ClickEvent::class, LongPressEvent::class),
            supportedActions = listOf(VisibilityEvent::class),
        ),
        composable = {
            val props = properties
            val router = LocalEventRouter.current
            val nodeId = currentNode.id ?: ""

            Button(
                onClick  = { if (nodeId.isNotEmpty()) router.publish(nodeId, ClickEvent) },
                modifier = props.modifier(),
            )
            { RenderChildren() }
        },
    )

/**
 * Both the vertical spacing between children and their horizontal alignment come straight from
 * ColumnProperties.
 */
val columnComponent: DynamicComponent<ColumnProperties> =
    buildDynamicComponent(
        type      = ComponentTypes.Column,
        category  = ComponentCategory.Container,
        descriptor = ComponentDescriptor(
            name             = "纵向布局",
            description      = "垂直排列子组件",
            iconName         = "view_column",
            group            = ComponentGroup.Layout,
            supportedActions = listOf(VisibilityEvent::class),
        ),
        composable   = {
            val props = properties
            Column(
                modifier             = props.modifier(),
                verticalArrangement  = props.verticalArrangement,
                horizontalAlignment  = props.horizontalAlignment,
            ) {
                // The children are rendered inside ColumnScope, so each child node is stacked
                // vertically according to `verticalArrangement`.
                RenderChildren()
            }
        },
    )

/**
 * This is the horizontal counterpart of the Column component. It uses `horizontalArrangement` for
 * the main axis and `verticalAlignment` for the cross axis.
 */
val rowComponent: DynamicComponent<RowProperties> =
    buildDynamicComponent(
        type      = ComponentTypes.Row,
        category  = ComponentCategory.Container,
        descriptor = ComponentDescriptor(
            name             = "横向布局",
            description      = "水平排列子组件",
            iconName         = "view_stream",
            group            = ComponentGroup.Layout,
            supportedActions = listOf(VisibilityEvent::class),
        ),
        composable   = {
            val props = properties
            val node = LocalComponentNode.current

            Row(
                modifier             = props.modifier(),
                horizontalArrangement = props.horizontalArrangement,
                verticalAlignment    = props.verticalAlignment,
            ) {
                // The children are rendered inside RowScope and laid out left to right by
                // `horizontalArrangement`.
                RenderChildren()
            }
        },
    )

/**
 * In a Box the children overlap one another, and `contentAlignment` sets where each child is
 * placed by default.
 */
val boxComponent: DynamicComponent<BoxProperties> =
    buildDynamicComponent(
        type      = ComponentTypes.Box,
        category  = ComponentCategory.Container,
        descriptor = ComponentDescriptor(
            name             = "自由布局",
            description      = "自由定位子组件",
            iconName         = "crop_free",
            group            = ComponentGroup.Layout,
            supportedActions = listOf(VisibilityEvent::class),
        ),
        composable   = {
            val props = properties
            val node = LocalComponentNode.current
            Box(
                modifier         = props.modifier(),
                contentAlignment = props.contentAlignment,
            ) {

                // Children are drawn in list order, so later nodes appear on top of earlier ones.
                RenderChildren()
            }
        },
    )

/**
 * The Card's elevation falls back to 4 when `props.elevation` is null. For example, null gives
 * 4.dp and 8 gives 8.dp.
 */
val cardComponent: DynamicComponent<CardProperties> =
    buildDynamicComponent(
        type      = ComponentTypes.Card,
        category  = ComponentCategory.Decorator,
        descriptor = ComponentDescriptor(
            name             = "卡片",
            description      = "带阴影和圆角的容器",
            iconName         = "dashboard",
            group            = ComponentGroup.Container,
            supportedEvents  = listOf(ClickEvent::class),
            supportedActions = listOf(VisibilityEvent::class),
        ),
        composable   = {

            val props = properties
            val node = LocalComponentNode.current

            Card(
                modifier  = props.modifier(),
                elevation = CardDefaults.cardElevation(
                    defaultElevation = (props.elevation ?: 4).dp,
                ),
            ) {
                // The children are rendered inside the Card's column-shaped content slot.
                RenderChildren()
            }
        },
    )

/**
 * The Spacer's size options are appended after the base modifier, width first and then height, and
 * each one only when it is non-null. For example, width = 16 with height = null yields
 * `props.modifier().then(Modifier.width(16.dp))`.
 */
val spacerComponent: DynamicComponent<SpacerProperties> =
    buildDynamicComponent(
        type      = ComponentTypes.Spacer,
        category  = ComponentCategory.Leaf,
        descriptor = ComponentDescriptor(
            name         = "间距",
            description  = "空白间隔",
            iconName     = "space_bar",
            group        = ComponentGroup.Basic,
        ),
        composable   = {
            val props = properties
            var spacerModifier = props.modifier()
            props.width?.let  { spacerModifier = spacerModifier.then(Modifier.width(it.dp)) }
            props.height?.let { spacerModifier = spacerModifier.then(Modifier.height(it.dp)) }
            Spacer(modifier = spacerModifier)
        },
    )


/**
 * This DSL entry point builds a Spacer node and adds it to the enclosing ComponentSpace through
 * the unary plus operator. All arguments default, so a bare `Spacer()` adds a node with no id and
 * no size.
 */
fun ComponentSpace.Spacer(
    id: String? = null,
    modifier: ModifierProperties = ModifierProperties(),
    width: Int? = null,
    height: Int? = null,
    content: ComponentSpace.() -> Unit = {}
) = +ComponentBuilder.Spacer(id, modifier, width, height, content)


/**
 * This builds the Spacer node without adding it to any space. The caller decides where the
 * returned ComponentNode goes.
 */
fun ComponentBuilder.Spacer(
    id: String?,
    modifier: ModifierProperties,
    width: Int?,
    height: Int?,
    content: ComponentSpace.() -> Unit
): ComponentNode {
    // The node's type is the same key that `spacerComponent` registers under, which links the
    // built node to that component.
    val type = ComponentTypes.Spacer
    // The constructor arguments are positional: width, then height, then modifier.
    val spacerProperties = SpacerProperties(width, height, modifier)
    // 序列化失败或结果不是对象时使用空属性
    val propertiesObject = strJsonParser.encodeToJsonElement(SpacerProperties.serializer(), spacerProperties)
        // A safe cast keeps `properties` non-null. Any non-object JSON element is replaced with an
        // empty JsonObject.
        as? JsonObject ?: JsonObject(emptyMap())
    // The children are built by running `content` on a fresh ComponentSpace, so nodes added in the
    // lambda become this Spacer's children. The default empty lambda gives it no children.
    return ComponentNode(
        id = id,
        type = type,
        properties = propertiesObject,
        children = ComponentSpace().apply { content(this) }.build()
    )
}
