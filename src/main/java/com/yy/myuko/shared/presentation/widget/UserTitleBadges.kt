package com.yy.myuko.shared.presentation.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow

import app.di.bindings.UiHelpers

import com.yy.myuko.core.platform.logger
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.LocalImageLoader
import com.yy.myuko.feature.textbubble.TextBubble
import com.yy.myuko.shared.domain.bubbleskin.model.BubbleSkinCatalog
import com.yy.myuko.shared.domain.user.model.UserTitle
import com.yy.myuko.shared.presentation.bubbleskin.LocalBubbleSkinCatalog
import com.yy.myuko.shared.presentation.bubbleskin.LocalBubbleSkinCatalogRepository
import com.yy.myuko.shared.presentation.widget.theme.userTitleBadgeStyle

private val badgesLogger = logger("UserTitleBadges")

/**
 * Asks the catalog repository to refresh every non-blank style id that the
 * current catalog cannot resolve.
 */
@Composable
private fun RefreshCatalogOnMissEffect(
    catalog: BubbleSkinCatalog?,
    styleIds: List<String>,
) {
    // Keys are compared by equality, so the fresh list built by each caller's map does not
    // recompute this while the ids are unchanged.
    val missingStyleIds = remember(catalog, styleIds) {
        styleIds
            .distinct()
            .filter { styleId ->
                styleId.isNotBlank() && catalog?.findStyle(styleId) == null
            }
    }
    if (missingStyleIds.isEmpty()) return
    // Without a provided repository, misses are never refreshed.
    val repository = LocalBubbleSkinCatalogRepository.current ?: return

    // Keyed on the miss list, so a catalog update that resolves every id makes the list empty and
    // stops relaunching; a changed list cancels the running loop and starts again.
    LaunchedEffect(missingStyleIds) {
        missingStyleIds.forEach { styleId ->
            repository.refreshOnMiss(styleId)
        }
    }
}

/**
 * Renders a collection of user titles.
 *
 * Two render paths:
 * - **Style path**: [UserTitle.styleId] resolves in the cached catalog →
 *   delegate to [TextBubble].
 * - **Plain path**: the style id is unknown → render the raw text via a
 *   Material [Text].
 *
 * Titles that have neither a resolved style nor non-blank text are skipped.
 * The outer container is a [FlowRow] so over-long stacks wrap to a
 * second line.
 *
 * @param compact kept for callers; [TextBubble] has no compact form.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun UserTitleBadges(
    titles: List<UserTitle>,
    modifier: Modifier = Modifier,
    compact: Boolean = false,
) {
    val catalog = LocalBubbleSkinCatalog.current
    val resolvedTitles = remember(catalog, titles) {
        // A title with a resolved style is kept even if its text is blank.
        titles.filter { title ->
            catalog?.findStyle(title.styleId) != null || title.text.isNotBlank()
        }
    }
    // Passes the style ids of every title, including ones the filter dropped, so a blank-text
    // title with an unknown style still triggers a refresh and can appear once the catalog
    // resolves it.
    RefreshCatalogOnMissEffect(
        catalog = catalog,
        styleIds = titles.map { it.styleId },
    )
    // Returns only after the refresh effect is registered, so misses are still requested when
    // nothing renders yet.
    if (resolvedTitles.isEmpty()) return
    val badgeStyle = MyukoTheme.userTitleBadgeStyle
    val imageLoader = LocalImageLoader.current

    FlowRow(
        modifier = modifier,
        horizontalArrangement = UiHelpers.extraSmallArrangement(MyukoTheme, Arrangement),
        verticalArrangement = UiHelpers.extraSmallArrangement(MyukoTheme, Arrangement),
        itemVerticalAlignment = Alignment.CenterVertically,
    ) {
        resolvedTitles.forEach { title ->
            val style = catalog?.findStyle(title.styleId)
            if (style != null) {
                TextBubble(
                    text = title.text,
                    skin = style.skin,
                    staticImageModel = style.staticImageUrl,
                    imageLoader = imageLoader,
                    maxBubbleWidth = badgeStyle.maxBubbleWidth,
                    animatedImageModel = style.animatedImageUrl,
                    style = badgeStyle.textStyle,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    onError = { error ->
                        badgesLogger.w {
                            "头衔(样式 ${title.styleId})渲染降级:$error"
                        }
                    },
                )
            } else {
                // Reached only with non-blank text, because the filter dropped unstyled blank
                // titles.
                Text(
                    text = title.text,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = badgeStyle.textStyle,
                )
            }
        }
    }
}
