/*
 * Supplies fixed label texts for the interaction screen's input placeholder and its send and
 * cancel buttons. The RowScope receiver lets the button labels be called only inside a Row.
 */
package com.yy.myuko.shared.presentation.screen.interaction

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun PlaceholderText() {
    Text("说点什么…")
}

@Composable
internal fun RowScope.SendButtonText() {
    Text("发送")
}

@Composable
internal fun RowScope.CancelButtonText() {
    Text("取消")
}
