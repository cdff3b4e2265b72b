package com.yy.myuko.feature.danmaku.api

/**
 * Emitted by the danmaku session flow (consumed via the `sendEvent` callback).
 */
sealed class DanmakuEvent {
  /** A single danmaku that has just reached its play position (incremental add). */
  class Add(
    val danmaku: DanmakuInfo,
  ) : DanmakuEvent()

  /**
   * The rebuilt danmaku list for a seek/re-sync, with the play position at which to
   * reposition the queue.
   */
  data class Repopulate(
    val list: List<DanmakuInfo>,
    val playTimeMillis: Long,
  ) : DanmakuEvent()
}
