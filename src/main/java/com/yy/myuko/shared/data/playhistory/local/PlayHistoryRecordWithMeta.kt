/*
 * Pairs a stored play record, whose fields are read as flat result columns, with nullable title
 * and cover columns.
 */
package com.yy.myuko.shared.data.playhistory.local

import androidx.room.Embedded
import com.yy.myuko.shared.data.playhistory.model.PlayHistoryRecordEntity

data class PlayHistoryRecordWithMeta(
  @Embedded
  val record: PlayHistoryRecordEntity,
  val videoTitle: String?,
  val coverUrl: String?,
)
