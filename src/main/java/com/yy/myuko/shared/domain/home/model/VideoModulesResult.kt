/*
 * Wraps the list of video modules as a single result.
 */
package com.yy.myuko.shared.domain.home.model

data class VideoModulesResult(
    val modules: List<VideoModule>
)
