/*
 * Draws the home search bar: a rounded, tappable pill with an icon and a hint that sends
 * SearchClicked, followed by a tailer shown only for the chosen categories. Background and border
 * come from the layout's properties, with theme defaults when they are unset.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.header

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.screen.main.home.HomeUiEvent
import com.yy.myuko.shared.presentation.widget.SingleText

/**
 * 首页搜索栏：点击搜索框进入搜索；当前分类在 [showTailerIn] 中（或其为空）时在右侧显示 [tailer]。
 */
@Composable
fun SearchRow(
    icon: @Composable () -> Unit,
    searchBgColor: Color = Color.Unspecified,
    searchBorderColor: Color? = null,
    searchBorderWidth: Int = 0,
    hint: String = "",
    showTailerIn: List<String> = emptyList(),
    currentCategoryId: String?,
    tailer: @Composable () -> Unit,
    onEvent: (HomeUiEvent) -> Unit,
) {
    // Color.Unspecified means "not set" and falls back to the theme's container colour.
    val background = if (searchBgColor == Color.Unspecified) MyukoTheme.colorScheme.bgColorContainer else searchBgColor
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = MyukoTheme.paddings.huge, vertical = MyukoTheme.paddings.small),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large),
    ) {
        // clickable comes before the inner padding, so the whole pill, padding included, responds
        // to taps and sends SearchClicked.
        Row(
            modifier = Modifier
                .weight(1f)
                .height(36.dp)
                .background(background, MyukoTheme.shapes.full)
                .then(
                    if (searchBorderColor != null && searchBorderWidth > 0) {
                        // The border is drawn only when a colour is given and the width is
                        // positive. A width of 0 or a null colour leaves the pill borderless.
                        Modifier.border(BorderStroke(searchBorderWidth.dp, searchBorderColor), MyukoTheme.shapes.full)
                    } else {
                        // An empty Modifier leaves the chain unchanged in the borderless case, so
                        // the later clickable and padding still apply.
                        Modifier
                    },
                )
                .clickable { onEvent(HomeUiEvent.SearchClicked) }
                .padding(horizontal = MyukoTheme.paddings.large),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.small),
        ) {
            Box(modifier = Modifier.size(18.dp), contentAlignment = Alignment.Center) { icon() }
            SingleText(text = hint, color = MyukoTheme.colorScheme.textAndIconColorSecondary, style = MyukoTheme.typography.bodyMedium)
        }
        // An empty list shows the tailer in every category. Otherwise the id must match: with
        // ["1", "5"], category "5" shows it, while "2" or a null id hides it.
        if (showTailerIn.isEmpty() || currentCategoryId in showTailerIn) {
            tailer()
        }
    }
}
