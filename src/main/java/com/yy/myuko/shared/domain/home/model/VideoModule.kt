/*
 * Describes one module of videos and how to show them; source, cover and layout come from enums
 * whose fromKey maps any unrecognized key to Unknown.
 */
package com.yy.myuko.shared.domain.home.model

data class VideoModule(
    val id: String,
    val name: String,
    val source: VideoModuleSource,
    val cover: VideoModuleCover,
    val layout: VideoModuleLayout,
    val displayCount: Int,
    val displayRows: Int,
    val returnLimit: Int,
    val builtin: Boolean,
    val displayFields: VideoModuleDisplayFields,
    val boardTabs: List<String>,
    val videos: List<HomeVideo>
)
