/*
 * Models the guidance under an empty view as either a button or a prompt followed by a link, and
 * draws whichever case is given. The when in EmptyHintContent covers both cases, so any new case
 * needs a branch there.
 */
package com.yy.myuko.shared.presentation.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme

/**
 * 空内容占位下方的引导：一个按钮，或一句提示加一个文字链接。
 */
sealed interface EmptyHint {
    /**
     * Because the data class holds a lambda, two hints are equal only when their onClick
     * references are the same instance.
     */
    data class Button(val text: String, val onClick: () -> Unit) : EmptyHint

    data class Link(val prefix: String, val linkText: String, val onClick: () -> Unit) : EmptyHint
}

/** 按 [hint] 画出按钮或“提示 + 链接”。 */
@Composable
fun EmptyHintContent(hint: EmptyHint, modifier: Modifier = Modifier) {
    // The caller's modifier goes to the SmallButton or to the Row, so it sizes and places the
    // whole hint.
    when (hint) {
        is EmptyHint.Button -> SmallButton(onClick = hint.onClick, modifier = modifier) {
            SingleText(hint.text)
        }
        is EmptyHint.Link -> Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
            SingleText(hint.prefix, color = MyukoTheme.colorScheme.textAndIconColorSecondary)
            // Only the link text is clickable, with no ripple; the prompt before it does not react
            // to taps.
            SingleText(
                hint.linkText,
                color = MyukoTheme.colorScheme.brandColor,
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = hint.onClick,
                ),
            )
        }
    }
}
