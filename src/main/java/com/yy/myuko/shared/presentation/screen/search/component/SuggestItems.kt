/*
 * Adds one lazy-list item for each suggestion. Each item is a row with the title (the matched part
 * coloured), the badges, and a trailing arrow. The row and the arrow have separate click handlers,
 * so a tap can either search the title or only put it into the search box.
 */
package com.yy.myuko.shared.presentation.screen.search.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.ArrowUpSmall
import com.yy.myuko.shared.presentation.screen.search.SuggestUiItem

/**
 * The suggestion list while typing: each row shows a title, its match in the brand colour, and its
 * badges. Tapping a row searches its title ([onKeywordClick]); the arrow at its end only puts the
 * title into the search box ([onUseKeyword]).
 */
fun LazyListScope.suggestItems(
    suggestions: List<SuggestUiItem>,
    onKeywordClick: (String) -> Unit,
    onUseKeyword: (String) -> Unit,
) {
    // Keys are built from the title, and lazy lists need distinct keys, so each title must be
    // unique in suggestions.
    items(suggestions, key = { "suggest_${it.title}" }) { item ->
        val theme = MyukoTheme
        // clickable comes before padding, so the padded area also responds to taps on the row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onKeywordClick(item.title) }
                .padding(horizontal = theme.paddings.huge, vertical = theme.paddings.large),
            horizontalArrangement = Arrangement.spacedBy(theme.paddings.medium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // An empty match is mapped to -1 because indexOf of an empty string returns 0. The
            // search ignores case. For example, the title "Spider Man" with the match "man" gives
            // start 7.
            val start = if (item.highlightMatch.isEmpty()) -1 else item.title.indexOf(item.highlightMatch, ignoreCase = true)
            Text(
                text = buildAnnotatedString {
                    if (start < 0) {
                        append(item.title)
                    } else {
                        // Splits the title into the part before the match, the match itself and
                        // the rest. For the example above, end is 10 and "Man" gets the brand
                        // colour.
                        val end = start + item.highlightMatch.length
                        append(item.title.substring(0, start))
                        withStyle(SpanStyle(color = theme.colorScheme.brandColor)) { append(item.title.substring(start, end)) }
                        append(item.title.substring(end))
                    }
                },
                modifier = Modifier.weight(1f, fill = false),
                style = theme.typography.bodyLarge,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // Badges follow the title in list order, each as plain text in the average text
            // colour.
            item.badges.forEach { badge ->
                Text(
                    text = badge,
                    color = theme.colorScheme.textAndIconColorAverage,
                    style = theme.typography.labelLarge,
                )
            }
            // This weighted row takes the remaining width and pushes the arrow to the end. Because
            // the title uses fill = false, it takes only the width its text needs.
            Row(modifier = Modifier.weight(1f), horizontalArrangement = Arrangement.End) {
                // The icon has its own clickable, so taps inside its 16 dp reach onUseKeyword
                // instead of the row's search.
                Icon(
                    imageVector = AppIcons.ArrowUpSmall,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp).clickable { onUseKeyword(item.title) },
                    tint = theme.colorScheme.textAndIconColorAverage,
                )
            }
        }
    }
}
