/*
 * Holds reusable composable lambdas for the search-result screen: a full-width loading row for
 * lazy lists, icon-plus-label contents for two action buttons, and three private preview bodies.
 * Each preview puts one state between the same frame, with a ResultHeader on top and a
 * BottomEndDivider at the bottom. The three states are fake result cards with a promotion banner,
 * an empty placeholder, or an error placeholder.
 */
package com.yy.myuko.shared.presentation.screen.search.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.EmptyPlaceholder2
import com.yy.myuko.shared.presentation.res.icon.PlayDownload
import com.yy.myuko.shared.presentation.res.icon.PlayStart
import com.yy.myuko.shared.presentation.widget.EmptyHint
import com.yy.myuko.shared.presentation.widget.LoadingIndicatorRow
import com.yy.myuko.shared.presentation.widget.SingleText
import com.yy.myuko.shared.presentation.widget.StatusPlaceholder
import com.yy.myuko.shared.presentation.widget.StatusState

/**
 * Every property is a val on an object, so each lambda is built once and the same instance is
 * handed to every caller.
 */
object ComposableSingletonsSearchResult {
    // List item shown while more results are loading.
    internal val loadingMoreItem: @Composable (LazyItemScope.() -> Unit) = {
        LoadingIndicatorRow(
            Modifier
                .fillMaxWidth()
                .padding(vertical = MyukoTheme.paddings.massive)
        )
    }

    // Content of the "play now" button.
    internal val playNowButtonContent: @Composable () -> Unit = {
        Icon(
            imageVector = AppIcons.PlayStart,
            contentDescription = null,
            modifier = Modifier.padding(end = MyukoTheme.paddings.extraSmall),
        )
        SingleText("\u7acb\u5373\u64ad\u653e")
    }

    // Content of the "download" button.
    internal val downloadButtonContent: @Composable () -> Unit = {
        Icon(
            imageVector = AppIcons.PlayDownload,
            contentDescription = null,
            modifier = Modifier.padding(end = MyukoTheme.paddings.extraSmall),
        )
        SingleText("\u4e0b\u8f7d")
    }

    // Preview: result list filled with fake items.
    private val resultListPreview: @Composable (ColumnScope.() -> Unit) = {
        Column {
            // ResultHeader gets a no-op callback, so the preview shows it without wiring any
            // action.
            ResultHeader({})
            // Draws one card per entry of fakeSearchResultItems; an empty list leaves only the
            // header, banner and divider.
            for (item in fakeSearchResultItems) {
                // Every card gets the same second string argument and no-op play and download
                // handlers.
                ResultCard(item, "\u957f\u5b89", onPlay = {}, onDownload = {})
            }
            VipPromotionBanner({})
            BottomEndDivider()
        }
    }

    // Preview: empty result state with a feedback link.
    private val emptyResultPreview: @Composable (ColumnScope.() -> Unit) = {
        Column {
            ResultHeader({})
            // The empty state pairs an icon and message with a link hint whose click does nothing
            // here. Its vertical padding is twice extraColossal on each side, so if extraColossal
            // were 24, each side would get 48.
            StatusPlaceholder(
                StatusState.Empty(
                    AppIcons.EmptyPlaceholder2,
                    "\u672a\u627e\u5230\u76f8\u5173\u5185\u5bb9\uff0c\u6362\u4e2a\u5173\u952e\u8bcd\u8bd5\u8bd5",
                    EmptyHint.Link("\u627e\u4e0d\u5230\u60f3\u770b\u7684\uff1f", "\u53bb\u53cd\u9988", {}),
                ),
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = MyukoTheme.paddings.extraColossal * 2),
            )
            BottomEndDivider()
        }
    }

    // Preview: error state with a retry action.
    private val errorResultPreview: @Composable (ColumnScope.() -> Unit) = {
        Column {
            ResultHeader({})
            // The error state's retry callback is a no-op. Its padding is extraColossal plus
            // mediumLarge, so it is shorter than the empty preview's padding whenever mediumLarge
            // is below extraColossal.
            StatusPlaceholder(
                StatusState.Error({}),
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = MyukoTheme.paddings.extraColossal + MyukoTheme.paddings.mediumLarge),
            )
            BottomEndDivider()
        }
    }
}
