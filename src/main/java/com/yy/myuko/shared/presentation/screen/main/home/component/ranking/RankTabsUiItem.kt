/*
 * A serializable data class holding the text of one ranking tab.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.ranking

import kotlinx.serialization.Serializable

@Serializable
data class RankTabsUiItem(
    val text: String,
)
