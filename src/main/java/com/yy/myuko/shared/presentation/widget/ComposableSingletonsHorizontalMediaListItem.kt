/*
 * Holds three empty content lambdas that emit nothing when called: two take a RowScope receiver
 * and one takes a BoxScope receiver.
 */
package com.yy.myuko.shared.presentation.widget

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * 存放不捕获外部变量的可组合 Lambda 的单例。
 */
internal object `ComposableSingletons$HorizontalMediaListItemKt` {
    internal val `lambda$-2017214397`: @Composable RowScope.() -> Unit = {}

    internal val `lambda$417385251`: @Composable RowScope.() -> Unit = {}

    /**
     * The BoxScope receiver means this lambda fits a slot typed for box content, not for row
     * content.
     */
    internal val `lambda$167955633`: @Composable BoxScope.() -> Unit = {}
}
