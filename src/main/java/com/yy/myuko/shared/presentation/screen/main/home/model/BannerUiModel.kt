/*
 * Immutable UI data for one home banner: an image with a title, plus link type, id and URL fields.
 */
package com.yy.myuko.shared.presentation.screen.main.home.model

import androidx.compose.runtime.Immutable

@Immutable
data class BannerUiModel(
    val id: String,
    val title: String,
    val imageUrl: String,
    val linkType: Int,
    val linkId: String,
    val linkUrl: String
)
