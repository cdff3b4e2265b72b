/*
 * Holds one composable lambda that draws the Close2 icon with 关闭 as its content description.
 */
package com.yy.myuko.shared.presentation.widget

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.Close2

/**
 * 存放不捕获外部变量的可组合 Lambda 的单例。
 */
internal object `ComposableSingletons$SliderCaptchaDialogKt` {
    /**
     * The tint is read from the theme's textAndIconColorAverage when this lambda is composed, so
     * it follows theme changes.
     */
    internal val `lambda$-1182919607`: @Composable () -> Unit = {
        Icon(AppIcons.Close2, "关闭", tint = MyukoTheme.colorScheme.textAndIconColorAverage)
    }
}
