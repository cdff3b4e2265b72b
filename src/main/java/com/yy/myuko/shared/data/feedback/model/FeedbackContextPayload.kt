/*
 * Serializable video and episode context; absent fields decode to empty strings or zero.
 */
package com.yy.myuko.shared.data.feedback.model

import kotlinx.serialization.Serializable

@Serializable
data class FeedbackContextPayload(
    val videoId: String = "",
    val playerCode: String = "",
    val episodeNum: Int = 0,
    val episodeName: String = "",
)
