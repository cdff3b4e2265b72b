/*
 * Draws a horizontally scrolling row of channel names and reports taps by index through
 * onTabClick. The entry at selectedIndex gets the selected colour, the title style, bold weight
 * and a brand-coloured underline. An optional tailer sits after the scrolling list.
 * channelTabRowTailer renders a layout node for that slot and passes along extra component
 * registrations.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.header

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.feature.dynamiclayout.composition.RenderNode
import com.yy.myuko.feature.dynamiclayout.models.ComponentNode
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry
import com.yy.myuko.shared.presentation.widget.SingleText

/**
 * 频道标签栏：横向滚动的频道名，选中项加粗并带下划线；[tailer] 固定在最右侧。
 */
@Composable
fun ChannelTabRow(
    selectedColor: Color? = null,
    unselectedColor: Color? = null,
    underlineHeight: Dp = Dp.Unspecified,
    tailer: (@Composable () -> Unit)? = null,
    selectedIndex: Int,
    onTabClick: (Int) -> Unit,
    channels: List<String>,
) {
    // Null colours fall back to the theme's primary and secondary text colours, so a layout that
    // sets neither still marks the selected tab apart.
    val selected = selectedColor ?: MyukoTheme.colorScheme.textAndIconColorPrimary
    val unselected = unselectedColor ?: MyukoTheme.colorScheme.textAndIconColorSecondary
    // Dp.Unspecified is the "not set" sentinel: the default gives a 3dp underline, while an
    // explicit 2.dp is kept as given.
    val lineHeight = if (underlineHeight == Dp.Unspecified) 3.dp else underlineHeight
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) lets the list take whatever width the tailer leaves, so the tailer stays
        // pinned at the right edge while the names scroll beneath it.
        LazyRow(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.giant),
            contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = MyukoTheme.paddings.huge),
        ) {
            // selectedIndex is matched against list positions only, so an out-of-range value such
            // as -1 leaves every tab unselected.
            itemsIndexed(channels) { index, name ->
                val isSelected = index == selectedIndex
                // Taps show no ripple and report the tab's position, not its name. Each tab
                // remembers its own interaction source.
                Column(
                    modifier = Modifier
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                        ) { onTabClick(index) }
                        .padding(vertical = MyukoTheme.paddings.small),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    SingleText(
                        text = name,
                        color = if (isSelected) selected else unselected,
                        style = if (isSelected) MyukoTheme.typography.titleMedium else MyukoTheme.typography.bodyLarge,
                        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                    )
                    // The underline box is laid out for every tab and is only made transparent
                    // when the tab is unselected, so every tab reserves the same underline height.
                    Box(
                        modifier = Modifier
                            .padding(top = MyukoTheme.paddings.extraSmall)
                            .width(14.dp)
                            .height(lineHeight)
                            .background(if (isSelected) MyukoTheme.colorScheme.brandColor else Color.Transparent, MyukoTheme.shapes.full),
                    )
                }
            }
        }
        // Placed after the weighted list, so with no tailer the list fills the whole row.
        tailer?.invoke()
    }
}

/**
 * 渲染频道标签栏尾部节点，[tailer] 为该节点追加的组件。
 */
@Composable
fun channelTabRowTailer(node: ComponentNode?, tailer: (ComponentRegistry.() -> Unit)?) {
    // Hands the node and the extra registrations straight to RenderNode without checking or
    // changing either.
    RenderNode(node, tailer)
}
