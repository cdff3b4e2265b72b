package com.yy.myuko.feature.dynamiclayout.models

import androidx.compose.runtime.Composable
import com.yy.myuko.feature.dynamiclayout.composer.ComponentType
import kotlin.reflect.KClass

/**
 * Base interface for all dynamic components.
 */
interface DynamicComponent<P : ComponentProperties> {
    /**
     * Compose entry points take the current Composer and the caller's changed bitmask.
     */
    @Composable
    fun Render()

    val properties: P
        @Composable get

    val type: ComponentType

    val category: ComponentCategory

    val descriptor: ComponentDescriptor?

    /** The class the node's JSON properties decode to; [ComponentProperties] itself means none. */
    val propertyType: KClass<out ComponentProperties>
}
