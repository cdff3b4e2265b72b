package com.yy.myuko.feature.dynamiclayout.support

import com.yy.myuko.feature.dynamiclayout.composer.ComponentType
import com.yy.myuko.feature.dynamiclayout.models.DynamicComponent

/**
 * Components by type. `+component` registers (a later one of the same type replaces the earlier);
 * [plus] gives a registry where the right-hand side's components win.
 */
class ComponentRegistry {
    private val components = LinkedHashMap<ComponentType, DynamicComponent<*>>()

    operator fun DynamicComponent<*>.unaryPlus() {
        components[type] = this
    }

    fun get(type: ComponentType): DynamicComponent<*>? = components[type]

    operator fun plus(other: ComponentRegistry): ComponentRegistry {
        if (other === this || other.components.isEmpty()) return this
        return ComponentRegistry().also {
            it.components.putAll(components)
            it.components.putAll(other.components)
        }
    }
}
