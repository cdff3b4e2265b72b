/*
 * Component types are value-class wrappers around a name string. The componentType delegate names
 * a type after the extension property that declares it, and invoking a type builds a node with
 * empty properties through ComponentBuilder.
 */
package com.yy.myuko.feature.dynamiclayout.composer

import com.yy.myuko.feature.dynamiclayout.models.ComponentNode
import com.yy.myuko.feature.dynamiclayout.models.ComponentTypes
import kotlin.properties.ReadOnlyProperty
import kotlinx.serialization.Serializable

/**
 * 组件类型：与节点 JSON 的 `type` 字段一一对应（序列化为其名字本身）。
 */
@Serializable
@JvmInline
value class ComponentType(val name: String) {
    /**
     * 构建一个只有类型（可带 id 与子节点）、属性为空的节点，例如 `ComponentTypes.SkinsBackgroundBox()`。
     */
    operator fun invoke(id: String? = null, content: ComponentSpace.() -> Unit = {}): ComponentNode =
        ComponentBuilder(this, id, content)

    /**
     * Returns the bare name, so string templates and logs show, for example, "Text".
     */
    override fun toString(): String = name
}

/**
 * 以扩展属性名（或给定的 [name]）为类型名声明组件类型：`val ComponentTypes.Text by componentType()`。
 */
fun componentType(name: String? = null): ReadOnlyProperty<ComponentTypes, ComponentType> {
    // One cached instance per delegate. Equality is by name in any case, because this is a value
    // class.
    var cached: ComponentType? = null
    // property.name is the declared extension property's name, so `val ComponentTypes.Text by
    // componentType()` gives "Text".
    return ReadOnlyProperty { _, property ->
        cached ?: ComponentType(name ?: property.name).also { cached = it }
    }
}

/**
 * 与 [componentType] 相同，用于属性类型为通用 [com.yy.myuko.feature.dynamiclayout.models.ComponentProperties]
 * 的组件。
 */
fun componentTypeAny(name: String? = null): ReadOnlyProperty<ComponentTypes, ComponentType> = componentType(name)
