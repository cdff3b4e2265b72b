/*
 * Holds two decoration lambdas that add no decoration of their own; each one only calls the inner
 * text field it is given.
 */
package com.yy.myuko.shared.presentation.widget

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/**
 * 存放不捕获外部变量的可组合 Lambda 的单例。
 */
internal object `ComposableSingletons$InputTextFieldKt` {
    /**
     * If this call were left out, nothing of the passed field would be drawn.
     */
    internal val `lambda$-1528366193`: @Composable BoxScope.(innerTextField: @Composable () -> Unit) -> Unit =
        { innerTextField ->
            innerTextField()
        }

    /**
     * Has the same body as the lambda above, but is held as a separate instance.
     */
    internal val `lambda$-179803172`: @Composable BoxScope.(innerTextField: @Composable () -> Unit) -> Unit =
        { innerTextField ->
            innerTextField()
        }
}
