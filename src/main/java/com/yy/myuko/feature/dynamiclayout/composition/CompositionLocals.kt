/*
 * Declares the shared values the dynamic layout reads through composition: component registry,
 * bound values, current node, properties, data sources, event router and render mode. Each has a
 * default used when nothing above the reader provides it. Most defaults build a new instance,
 * properties default to null, render mode defaults to Preview, and the node has no usable default.
 */
package com.yy.myuko.feature.dynamiclayout.composition

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import com.yy.myuko.feature.dynamiclayout.datasource.DataSourceRegistry
import com.yy.myuko.feature.dynamiclayout.event.EventRouter
import com.yy.myuko.feature.dynamiclayout.models.ComponentNode
import com.yy.myuko.feature.dynamiclayout.models.ComponentProperties
import com.yy.myuko.feature.dynamiclayout.registerBasicComponents
import com.yy.myuko.feature.dynamiclayout.support.BindsValue
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry

private fun createComponentRegistry(): ComponentRegistry {
  return ComponentRegistry().also { registry ->
    registry.registerBasicComponents()
  }
}

private fun createBindsValue(): BindsValue = BindsValue()

private fun createEventRouter(): EventRouter = EventRouter()

private fun defaultProperties(): ComponentProperties? = null

private fun defaultRenderMode(): RenderMode = RenderMode.Preview

/**
 * Reading LocalComponentNode with no provider above it throws here, so any component that reads it
 * must be composed under a provider of the node.
 */
private fun requireComponentNode(): ComponentNode {
  throw IllegalStateException("ComponentNode not provided")
}

/**
 * Static locals do not track their readers, so providing a new value recomposes the whole provided
 * subtree; the compositionLocalOf ones recompose only their readers.
 */
val LocalComponentRegistry: ProvidableCompositionLocal<ComponentRegistry> =
  staticCompositionLocalOf { createComponentRegistry() }

val LocalBindsValue: ProvidableCompositionLocal<BindsValue> =
  compositionLocalOf { createBindsValue() }

val LocalComponentNode: ProvidableCompositionLocal<ComponentNode> =
  staticCompositionLocalOf { requireComponentNode() }

val LocalProperties: ProvidableCompositionLocal<ComponentProperties?> =
  compositionLocalOf { defaultProperties() }

val LocalDataSourceRegistry: ProvidableCompositionLocal<DataSourceRegistry> =
  staticCompositionLocalOf { createDataSourceRegistry() }

private fun createDataSourceRegistry(): DataSourceRegistry = DataSourceRegistry()

val LocalEventRouter: ProvidableCompositionLocal<EventRouter> =
  staticCompositionLocalOf { createEventRouter() }

val LocalRenderMode: ProvidableCompositionLocal<RenderMode> =
  staticCompositionLocalOf { defaultRenderMode() }

/** [LocalProperties] under the name some components import. */
val localProperties: ProvidableCompositionLocal<ComponentProperties?>
    /**
     * Both getters would otherwise compile to getLocalProperties on the JVM, so this one needs a
     * distinct JVM name.
     */
    @JvmName("localPropertiesAlias") get() = LocalProperties
