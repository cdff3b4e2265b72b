/*
 * Serializable video reference; each field has a default, so JSON missing any key still decodes.
 */
package com.yy.myuko.shared.data.notification.model

import kotlinx.serialization.Serializable

@Serializable
data class VideoRefApi(
    val id: String = "",
    val title: String = "",
    val episodeLabel: String = "",
    val cover: String = "",
    val isAvailable: Boolean = true,
)
