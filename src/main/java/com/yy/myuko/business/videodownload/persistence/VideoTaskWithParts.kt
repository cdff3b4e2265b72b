package com.yy.myuko.business.videodownload.persistence

import androidx.room.Embedded
import androidx.room.Relation

/**
 * A task row with every part row sharing its vid; a task without parts has an empty list.
 */
data class VideoTaskWithParts(
    @Embedded val task: VideoTaskEntity,
    @Relation(parentColumn = "vid", entityColumn = "vid")
    val parts: List<VideoPartEntity>,
)
