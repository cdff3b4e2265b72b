/*
 * Wraps a single VideoQuality as a choice offered for downloading.
 */
package com.yy.myuko.shared.domain.download.model

import com.yy.myuko.shared.domain.playback.model.VideoQuality

data class DownloadQualityOption(
    val quality: VideoQuality
)
