/*
 * Holds two empty lambdas with a lazy item receiver; invoking either one emits no UI.
 */
package com.yy.myuko.shared.presentation.widget

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * 存放不捕获外部变量的可组合 Lambda 的单例。
 */
internal object `ComposableSingletons$GuessYouLikeListKt` {
    internal val `lambda$-1690539397`: @Composable LazyItemScope.() -> Unit = {}

    /**
     * Has the same empty body as the lambda above, but is a separate instance.
     */
    internal val `lambda$1802630736`: @Composable LazyItemScope.() -> Unit = {}
}
