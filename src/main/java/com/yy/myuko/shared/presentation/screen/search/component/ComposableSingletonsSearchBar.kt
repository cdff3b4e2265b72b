/*
 * Keeps one row-scoped composable that draws the search icon, tinted with the theme's average
 * text-and-icon color, so it can be passed as a ready-made icon slot.
 */
package com.yy.myuko.shared.presentation.screen.search.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.Search

/**
 * The icon passes a null contentDescription, so screen readers treat it as decorative and skip it.
 */
object ComposableSingletonsSearchBar {
    // Search icon shown inside the input field.
    internal val searchIcon: @Composable (RowScope.() -> Unit) = {
        Icon(
            imageVector = AppIcons.Search,
            contentDescription = null,
            tint = MyukoTheme.colorScheme.textAndIconColorAverage,
        )
    }
}
