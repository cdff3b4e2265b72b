package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.NavRouter
import kotlinx.serialization.Serializable

/**
 * The episode picker for downloading video [videoId]; [code] is the play source it opens on (empty
 * for the video's default).
 */
@Serializable
data class DownloadSelectRouter(
    val videoId: Long,
    val code: String = "",
) : NavRouter
