package com.yy.myuko.shared.presentation.screen.main.home.component.header

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.yy.myuko.feature.dynamiclayout.models.ComponentNode
import com.yy.myuko.feature.dynamiclayout.models.ComponentProperties
import com.yy.myuko.feature.dynamiclayout.parser.ColorSerializer
import com.yy.myuko.feature.dynamiclayout.parser.DpSerializer
import kotlinx.serialization.Serializable

/**
 * 搜索栏属性：图标与尾部节点，搜索框背景/描边，占位文字，以及显示尾部内容的分类 ID
 * （为空时所有分类都显示）。
 */
@Serializable
data class SearchRowProperties(
    val icon: ComponentNode,
    @Serializable(with = ColorSerializer::class)
    val searchBgColor: Color = Color.Unspecified,
    @Serializable(with = ColorSerializer::class)
    val searchBorderColor: Color? = null,
    val searchBorderWidth: Int = 0,
    val hint: String = "",
    val showTailerIn: List<String> = emptyList(),
    val tailer: ComponentNode,
) : ComponentProperties

/**
 * 频道标签栏属性；颜色为空时使用主题色，[tailer] 为标签栏尾部的节点（如“更多”）。
 */
@Serializable
data class ChannelTabRowProperties(
    @Serializable(with = ColorSerializer::class)
    val selectedColor: Color? = null,
    @Serializable(with = ColorSerializer::class)
    val unselectedColor: Color? = null,
    @Serializable(with = DpSerializer::class)
    val underlineHeight: Dp = Dp.Unspecified,
    val tailer: ComponentNode? = null,
) : ComponentProperties

/**
 * 频道“更多”图标属性：[iconType] 选择图标样式，[iconColor] 为空时使用主题色。
 */
@Serializable
data class ChannelMoreIconProperties(
    val iconType: String = "grid",
    @Serializable(with = ColorSerializer::class)
    val iconColor: Color? = null,
) : ComponentProperties

/**
 * 榜单入口属性：图标节点与文字。
 */
@Serializable
data class RankListCellProperties(
    val icon: ComponentNode? = null,
    val text: String = "榜单",
    @Serializable(with = ColorSerializer::class)
    val textColor: Color = Color.White,
) : ComponentProperties
