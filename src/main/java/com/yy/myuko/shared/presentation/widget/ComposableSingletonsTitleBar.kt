/*
 * Holds two empty slot lambdas and one private body that renders a NavBar with an 编辑 action, using
 * a long title to test layout. Repeating the 9-character "Title Bar" ten times gives a
 * 90-character title.
 */
package com.yy.myuko.shared.presentation.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme

/**
 * 存放不捕获外部变量的可组合 Lambda 的单例。
 */
internal object `ComposableSingletons$TitleBarKt` {
    /**
     * An empty slot lambda that emits nothing.
     */
    internal val `lambda$-763699356`: @Composable () -> Unit = {}

    /**
     * Has the same empty body as the lambda above, but is a separate instance.
     */
    internal val `lambda$-295527622`: @Composable () -> Unit = {}

    // 预览用：长标题加右侧“编辑”操作
    private val `lambda$-656924019`: @Composable ColumnScope.() -> Unit = {
        NavBar("Title Bar".repeat(10), {}) {
            // The action text is wrapped in a Box with the theme's medium horizontal padding.
            Box(Modifier.padding(horizontal = MyukoTheme.paddings.medium)) {
                // The action text is drawn in the theme's brand colour.
                SingleText("编辑", color = MyukoTheme.colorScheme.brandColor)
            }
        }
    }
}
