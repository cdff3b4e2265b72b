/*
 * Four independent flags for a video module: title, episode, badge and rank.
 */
package com.yy.myuko.shared.domain.home.model

data class VideoModuleDisplayFields(
    val title: Boolean,
    val episode: Boolean,
    val badge: Boolean,
    val rank: Boolean,
)
