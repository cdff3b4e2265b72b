package com.yy.myuko.feature.danmaku.api

/**
 * Content of a single danmaku.
 *
 * [playTimeMillis] is the play position at which the danmaku should appear, in milliseconds;
 * [color] is the danmaku's color as an Int.
 */
data class DanmakuContent(
  val playTimeMillis: Long,
  val color: Int,
  val text: String,
  val location: DanmakuLocation,
)
