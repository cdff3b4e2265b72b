/*
 * Immutable UI data for one guide entry: numeric id and type, title, content and URL.
 */
package com.yy.myuko.shared.presentation.screen.main.home.model

import androidx.compose.runtime.Immutable

@Immutable
data class GuideUiModel(
    val id: Int,
    val title: String,
    val content: String,
    val url: String,
    val type: Int
)
