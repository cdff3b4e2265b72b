/*
 * A `VideoBadge` that prints the caller's text on `collectColor`.
 */
package com.yy.myuko.shared.presentation.widget.film

import androidx.compose.runtime.Composable
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme

/**
 * 会员专属角标：[text]（所需等级的徽标文字）印在会员色底上。
 */
@Composable
fun MemberAccessBadge(text: String) {
    VideoBadge(start = text, color = MyukoTheme.colorScheme.collectColor)
}
