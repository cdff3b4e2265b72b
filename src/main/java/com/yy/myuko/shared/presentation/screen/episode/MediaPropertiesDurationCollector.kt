/*
 * Turns each properties value into a duration in milliseconds, emitting 0 when it is missing.
 */
package com.yy.myuko.shared.presentation.screen.episode

import kotlinx.coroutines.flow.FlowCollector

import org.openani.mediamp.metadata.MediaProperties

internal class MediaPropertiesDurationCollector(
  private val collector: FlowCollector<Long>,
) : FlowCollector<MediaProperties?> {
  override suspend fun emit(value: MediaProperties?) {
    collector.emit(value?.durationMillis ?: 0L)
  }
}
