package com.yy.myuko.shared.presentation.screen.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.yy.myuko.shared.presentation.screen.search.component.BottomEndDivider

/**
 * 列表中的底部分隔线条目
 */
internal val renderBottomEndDivider: @Composable LazyItemScope.() -> Unit = {
    BottomEndDivider()
}
