/*
 * A part row's status and progress as observers receive it, without paths or credentials.
 */
package com.yy.myuko.business.videodownload

data class VideoPartState(
    val id: Long,
    val status: String,
    val progress: Float,
    val downloadedBytes: Long,
    val totalBytes: Long,
    val hlsSegmentIndex: Int,
    val hlsSegmentCount: Int,
    val errorMessage: String?,
)
