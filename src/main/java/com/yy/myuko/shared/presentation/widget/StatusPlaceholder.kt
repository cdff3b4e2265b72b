/*
 * Defines the page states (loading, empty, failed) and draws the one given, centred in a
 * full-size, padded column. The empty state reuses EmptyHintContent for its optional guidance. The
 * failed state shows a message and a SmallButton that calls the state's retry action.
 */
package com.yy.myuko.shared.presentation.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme

/**
 * 页面占位状态：加载中、空内容（可带引导）、加载失败（可重试）。
 */
sealed interface StatusState {
    data object Loading : StatusState

    /**
     * With every default, only the text "暂无内容" is shown: no icon and no hint.
     */
    data class Empty(
        val icon: ImageVector? = null,
        val text: String = "暂无内容",
        val hint: EmptyHint? = null,
    ) : StatusState

    /**
     * A null message shows "加载失败". Because onRetry is a lambda, equality of two Error values
     * depends on its reference.
     */
    data class Error(val onRetry: () -> Unit, val message: String? = null) : StatusState
}

/**
 * 按 [state] 显示居中的占位内容；失败时提供“刷新重试”按钮。
 */
@Composable
fun StatusPlaceholder(state: StatusState, modifier: Modifier = Modifier) {
    // spacedBy with CenterVertically keeps large gaps between the children and centres the group
    // vertically inside the huge padding.
    Column(
        modifier = modifier.fillMaxSize().padding(MyukoTheme.paddings.huge),
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        when (state) {
            StatusState.Loading -> CircularProgressIndicator(color = MyukoTheme.colorScheme.brandColor)
            is StatusState.Empty -> {
                // The icon is decorative and drawn at a fixed 120 dp.
                state.icon?.let { Icon(it, contentDescription = null, modifier = Modifier.size(120.dp)) }
                SingleText(text = state.text, color = MyukoTheme.colorScheme.textAndIconColorSecondary)
                state.hint?.let { EmptyHintContent(it) }
            }
            is StatusState.Error -> {
                // Up to 3 lines, so a longer message from the caller still shows in part.
                SingleText(
                    text = state.message ?: "加载失败",
                    color = MyukoTheme.colorScheme.textAndIconColorSecondary,
                    maxLines = 3,
                )
                // The button only calls state.onRetry; switching to Loading is up to the caller.
                SmallButton(onClick = state.onRetry) {
                    SingleText("刷新重试")
                }
            }
        }
    }
}
