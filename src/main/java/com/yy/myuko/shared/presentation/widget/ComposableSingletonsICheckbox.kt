/*
 * Supplies a content lambda that takes the checked state and draws a check icon in the theme's
 * brand colour only when that state is true.
 */
package com.yy.myuko.shared.presentation.widget

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.Check1

/**
 * 存放不捕获外部变量的可组合 Lambda 的单例。
 */
internal object `ComposableSingletons$ICheckboxKt` {
    /**
     * When checked is false the lambda emits nothing, so the slot is left empty.
     */
    internal val `lambda$-650446469`: @Composable (Boolean) -> Unit = { checked ->
        if (checked) {
            // A tint of Color.Unspecified applies no colour filter, so the icon keeps the brand
            // colour painted into it through SolidColor.
            Icon(
                AppIcons.Check1(SolidColor(MyukoTheme.colorScheme.brandColor)),
                "Check",
                tint = Color.Unspecified
            )
        }
    }
}
