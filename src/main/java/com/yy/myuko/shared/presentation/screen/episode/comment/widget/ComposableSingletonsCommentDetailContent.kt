/*
 * Draws a loading row for a lazy list. The internal entry point passes straight to a private
 * composable, which draws a themed 24dp ring spinner inside a full-width box.
 */
package com.yy.myuko.shared.presentation.screen.episode.comment.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.RingProgressIndicator

/**
 * 评论详情列表中居中显示加载环的列表项。
 */
@Composable
internal fun invokeItemLambda(scope: LazyItemScope) {
    return LoadingRingItem(scope)
}

@Composable
private fun LoadingRingItem(scope: LazyItemScope) {
    // Full width plus centered alignment keeps the ring in the middle at any list width, and the
    // large theme padding sets the row's height around the ring.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(MyukoTheme.paddings.large),
        contentAlignment = Alignment.Center,
    ) {
        // Size and stroke are fixed in dp, but the color comes from the theme.
        RingProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = MyukoTheme.colorScheme.textAndIconColorAverage,
            strokeWidth = 2.dp,
        )
    }
}
