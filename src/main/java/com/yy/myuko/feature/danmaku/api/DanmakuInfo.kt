package com.yy.myuko.feature.danmaku.api

/**
 * A single danmaku comment: its [id], its [content] and runtime display flags.
 */
data class DanmakuInfo(
  val id: String,
  val content: DanmakuContent,
  val isSelf: Boolean,
  val canReport: Boolean = false,
  val canBlock: Boolean = false,
  val reportableTarget: Boolean = false,
) {
  /**
   * These delegate to content, so copying content changes what they return.
   */
  val playTimeMillis: Long get() = content.playTimeMillis
  val text: String get() = content.text
  val color: Int get() = content.color
  val location: DanmakuLocation get() = content.location
}
