/*
 * Holds the content for a retry action: a refresh icon followed by the text 刷新重试.
 */
package com.yy.myuko.shared.presentation.widget

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.Refresh

/**
 * 存放不捕获外部变量的可组合 Lambda 的单例。
 */
internal object `ComposableSingletons$StatusPlaceholderKt` {
    /**
     * The icon's content description is null, so accessibility relies on the text that follows;
     * its end padding uses the theme's extraSmall spacing to separate it from that text.
     */
    internal val `lambda$-1518251559`: @Composable () -> Unit = {
        Icon(AppIcons.Refresh, null, Modifier.padding(end = MyukoTheme.paddings.extraSmall))
        SingleText("刷新重试")
    }
}
