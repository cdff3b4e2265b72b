package com.yy.myuko.shared.presentation.screen.main.home.component.ranking

import androidx.compose.ui.graphics.Color
import com.yy.myuko.feature.dynamiclayout.models.ComponentProperties
import com.yy.myuko.feature.dynamiclayout.parser.ColorSerializer
import com.yy.myuko.shared.presentation.widget.film.FilmUiModel
import kotlinx.serialization.Serializable

/** A load-more button: an optional icon URL and its text. */
@Serializable
data class LoadMoreButtonProperties(
    val icon: String? = null,
    val text: String = "查看更多",
) : ComponentProperties

/** A rank pager has no properties of its own; its tabs and pages come from the bound items. */
@Serializable
class RankPagerProperties : ComponentProperties

/** A rank section title: its text, an optional icon URL and the colour of its accent line. */
@Serializable
data class RankTitleProperties(
    @Serializable(with = ColorSerializer::class)
    val lineColor: Color? = null,
    val text: String = "",
    val icon: String? = null,
) : ComponentProperties

/** One tab of a rank pager: its title and the films ranked under it. */
data class RankProductTab(
    val title: String,
    val films: List<FilmUiModel>,
)
