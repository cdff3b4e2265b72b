/*
 * Renders a full-width dark promotional banner: a title and subtitle on the left and a gradient
 * capsule button on the right. The public composable first resolves the member colors and stops if
 * there are none. It then hands a button slot to the private layout composable. That composable
 * builds the dark surface from the same colors and derives both text colors from it, so the
 * button, background and text stay in one palette.
 */
package com.yy.myuko.shared.presentation.screen.episode.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.sp

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.membership.component.MemberBannerSurface
import com.yy.myuko.shared.presentation.membership.component.MemberCapsuleButton
import com.yy.myuko.shared.presentation.membership.component.MemberCapsuleStyle
import com.yy.myuko.shared.presentation.membership.component.MemberPromoBanner
import com.yy.myuko.shared.presentation.membership.component.subtitleColor
import com.yy.myuko.shared.presentation.membership.component.titleColor
import com.yy.myuko.shared.presentation.membership.theme.MemberColors
import com.yy.myuko.shared.presentation.membership.theme.rememberEntryMemberColors
import com.yy.myuko.shared.presentation.widget.SingleText

/**
 * VIP 引导 banner：左侧标题/副标题，右侧 "立即观看" 胶囊按钮。
 * 会员配色不可用时不显示。
 */
@Composable
fun NewVipBanner(
    onWatchAdClick: () -> Unit,
    modifier: Modifier = Modifier,
    title: String? = null,
    subtitle: String? = null,
    values: PaddingValues = PaddingValues(
        horizontal = MyukoTheme.paddings.huge,
        vertical = MyukoTheme.paddings.mediumLarge
    ),
    shape: Shape = RectangleShape,
) {
    // When no member colors are available, the early return emits nothing at all, so the caller
    // gets no banner, no button and no reserved space.
    val colors = rememberEntryMemberColors() ?: return

    // The button lambda captures the same colors instance as the surface, so its gradient matches
    // the background; onWatchAdClick goes straight through as the button's onClick.
    NewVipBannerContent(
        colors = colors,
        modifier = modifier,
        title = title,
        subtitle = subtitle,
        values = values,
        shape = shape,
        content = {
            MemberCapsuleButton(
                text = "立即观看",
                style = MemberCapsuleStyle.Gradient(colors = colors),
                onClick = onWatchAdClick,
            )
        },
    )
}

/**
 * The trailing content runs in RowScope after the text column, so callers supply only the
 * right-hand action.
 */
@Composable
private fun NewVipBannerContent(
    colors: MemberColors,
    modifier: Modifier,
    title: String?,
    subtitle: String?,
    values: PaddingValues,
    shape: Shape,
    content: @Composable RowScope.() -> Unit
) {

    // One surface instance feeds the banner and both titleColor and subtitleColor, keeping text
    // contrast tied to the background.
    val theme = MemberBannerSurface.Dark(colors)

    // The column's weight(1f) takes all width the button leaves, so the button keeps its natural
    // size.
    MemberPromoBanner(
        surface = theme,
        modifier = modifier.fillMaxWidth(),
        shape = shape,
        values = values,
        content = {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.extraSmall),
                horizontalAlignment = Alignment.Start
            ) {
                // A null title falls back to the built-in promotional line.
                SingleText(
                    text = title ?: "观看视频 免费领取VIP会员！",
                    style = MyukoTheme.typography.bodySmall.copy(
                        lineHeight = 20.sp,
                        letterSpacing = 0.26.sp,
                    ),
                    color = titleColor(theme),
                )
                // Like the title, a null subtitle uses a default. The smaller label style has a
                // 14sp line height against the title's 20sp.
                SingleText(
                    text = subtitle ?: "高清画质 免广告 抢先看",
                    style = MyukoTheme.typography.labelMedium.copy(
                        lineHeight = 14.sp,
                        letterSpacing = 0.22.sp,
                    ),
                    color = subtitleColor(theme),
                )
            }
            content()
        }
    )
}
