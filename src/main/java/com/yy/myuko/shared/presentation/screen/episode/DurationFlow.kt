package com.yy.myuko.shared.presentation.screen.episode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.openani.mediamp.metadata.MediaProperties

// Maps media properties to their duration in milliseconds, 0 when absent.
internal class DurationFlow(
  private val upstream: Flow<MediaProperties?>,
) : Flow<Long> {
  /**
   * Every collection collects upstream anew; nothing is shared between collectors.
   */
  override suspend fun collect(collector: FlowCollector<Long>) {
    upstream.collect(MediaPropertiesDurationCollector(collector))
  }
}
