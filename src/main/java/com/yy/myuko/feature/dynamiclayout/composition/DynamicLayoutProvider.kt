/*
 * Wraps content so it sees merged values: the given registry, bound values and data sources are
 * combined with those already in scope, while the event router and render mode are replaced
 * outright.
 */
package com.yy.myuko.feature.dynamiclayout.composition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.yy.myuko.feature.dynamiclayout.datasource.DataSourceRegistry
import com.yy.myuko.feature.dynamiclayout.event.EventRouter
import com.yy.myuko.feature.dynamiclayout.support.BindsValue
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry

@Composable
fun DynamicLayoutProvider(
    registry: ComponentRegistry = LocalComponentRegistry.current,
    value: BindsValue = LocalBindsValue.current,
    dataSourceRegistry: DataSourceRegistry = LocalDataSourceRegistry.current,
    router: EventRouter = LocalEventRouter.current,
    mode: RenderMode = LocalRenderMode.current,
    content: @Composable () -> Unit,
) {
  val currentRegistry = LocalComponentRegistry.current
  val currentValue = LocalBindsValue.current
  val currentDataSourceRegistry = LocalDataSourceRegistry.current

  // With default arguments each merge combines a value with itself, and DataSourceRegistry.plus
  // then returns it unchanged; otherwise it copies the outer sources into the passed registry, and
  // outer entries overwrite equal keys.
  CompositionLocalProvider(
      LocalComponentRegistry provides currentRegistry.plus(registry),
      LocalBindsValue provides currentValue.plus(value),
      LocalDataSourceRegistry provides currentDataSourceRegistry.plus(dataSourceRegistry),
      LocalEventRouter provides router,
      LocalRenderMode provides mode,
      content = content,
  )
}
