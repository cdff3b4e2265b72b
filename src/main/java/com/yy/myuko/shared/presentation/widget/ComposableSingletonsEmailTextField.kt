/*
 * Holds one shared composable lambda that draws the Material 3 bottom sheet drag handle with its
 * default look.
 */
package com.yy.myuko.shared.presentation.widget

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable

/**
 * 存放不捕获外部变量的可组合 Lambda 的单例。
 */
internal object `ComposableSingletons$EmailTextFieldKt` {
    /**
     * BottomSheetDefaults is experimental Material 3 API, so this opt-in is required for the call
     * to compile.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    internal val `lambda$-193725967`: @Composable () -> Unit = {
        BottomSheetDefaults.DragHandle()
    }
}
