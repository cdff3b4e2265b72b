/*
 * Builds member promotion banners from a surface and caller content. A MemberBannerSurface
 * supplies the background modifier plus the title and subtitle colors, each read from the theme or
 * from a tier's MemberColors. MemberPromoBanner clips, paints, optionally makes clickable and pads
 * a row around the content. Capsule buttons and the forward arrow are pieces placed inside, and
 * the redeem guide banner combines them on the Brand surface.
 */
package com.yy.myuko.shared.presentation.membership.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.membership.theme.MemberColors
import com.yy.myuko.shared.presentation.membership.theme.MemberTintedIcon
import com.yy.myuko.shared.presentation.membership.theme.memberDarkCardBackground
import com.yy.myuko.shared.presentation.membership.theme.onDarkCardPrimary
import com.yy.myuko.shared.presentation.membership.theme.onDarkCardSecondary
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.ArrowRightSmall
import com.yy.myuko.shared.presentation.res.icon.crown3
import com.yy.myuko.shared.presentation.widget.SingleText

/**
 * 会员推广横幅的底色与文字配色。
 *
 * - [Brand]：未开通会员时的兑换引导，使用应用品牌色
 * - [Expired]：会员已过期，中性灰
 * - [Status]：已开通会员，使用档位色板
 * - [Dark]：深色卡片（黑色到档位页面色的渐变）
 * - [Tonal]：档位页面色的浅色底
 */
sealed interface MemberBannerSurface {

    /** 横幅背景 */
    @Composable
    fun Modifier.surfaceBackground(): Modifier

    /** 标题文字色 */
    @Composable
    fun titleColor(): Color

    /** 副标题文字色 */
    @Composable
    fun subtitleColor(): Color

    /**
     * Surfaces without a tier read only theme colors, so they are singletons.
     */
    data object Brand : MemberBannerSurface {
        @Composable
        override fun Modifier.surfaceBackground(): Modifier = background(MyukoTheme.colorScheme.brandColorContainer)
        @Composable
        override fun titleColor(): Color = MyukoTheme.colorScheme.textAndIconColorPrimary
        @Composable
        override fun subtitleColor(): Color = MyukoTheme.colorScheme.textAndIconColorSecondary
    }

    data object Expired : MemberBannerSurface {
        @Composable
        override fun Modifier.surfaceBackground(): Modifier = background(MyukoTheme.colorScheme.bgColorSecondaryContainer)
        @Composable
        override fun titleColor(): Color = MyukoTheme.colorScheme.textAndIconColorPrimary
        @Composable
        override fun subtitleColor(): Color = MyukoTheme.colorScheme.textAndIconColorAverage
    }

    /**
     * The background is the tier's border container colors as a brush, falling back to the page
     * color when that list is empty.
     */
    data class Status(val colors: MemberColors) : MemberBannerSurface {
        @Composable
        override fun Modifier.surfaceBackground(): Modifier = background(colors.borderContainerBg.toBrush(colors.page))
        @Composable
        override fun titleColor(): Color = colors.textButtonPrimary
        @Composable
        override fun subtitleColor(): Color = colors.textButtonSecondary
    }

    /**
     * Background and text colors come from the dark card helpers, keyed by this tier's colors.
     */
    data class Dark(val colors: MemberColors) : MemberBannerSurface {
        @Composable
        override fun Modifier.surfaceBackground(): Modifier = memberDarkCardBackground(colors)
        @Composable
        override fun titleColor(): Color = colors.onDarkCardPrimary
        @Composable
        override fun subtitleColor(): Color = colors.onDarkCardSecondary
    }

    /**
     * A flat page-color fill with the same text colors as Status.
     */
    data class Tonal(val colors: MemberColors) : MemberBannerSurface {
        @Composable
        override fun Modifier.surfaceBackground(): Modifier = background(colors.page)
        @Composable
        override fun titleColor(): Color = colors.textButtonPrimary
        @Composable
        override fun subtitleColor(): Color = colors.textButtonSecondary
    }
}

/**
 * Function-style access to a surface's title color, as used by the guide banner below.
 */
@Composable
fun titleColor(surface: MemberBannerSurface): Color = surface.titleColor()

@Composable
fun subtitleColor(surface: MemberBannerSurface): Color = surface.subtitleColor()

/** One color fills; several make a horizontal gradient; none falls back to [fallback]. */
private fun List<Color>.toBrush(fallback: Color): Brush = when (size) {
    // An empty list fills with the fallback, e.g. Status uses the tier's page color.
    0 -> SolidColor(fallback)
    // One color fills flat; with [a, b] the gradient runs from a at the left edge to b at the
    // right.
    1 -> SolidColor(first())
    else -> Brush.horizontalGradient(this)
}

/**
 * 会员推广横幅：[surface] 的背景上横排 [content]；给了 [onClick] 时整条可点。
 */
@Composable
fun MemberPromoBanner(
    surface: MemberBannerSurface,
    modifier: Modifier = Modifier,
    shape: Shape = MyukoTheme.shapes.medium,
    onClick: (() -> Unit)? = null,
    values: PaddingValues = PaddingValues(horizontal = MyukoTheme.paddings.large, vertical = MyukoTheme.paddings.medium),
    content: @Composable RowScope.() -> Unit,
) {
    // surfaceBackground is a member extension, so it can only be called with the surface in scope
    // as a receiver.
    val background = with(surface) { Modifier.surfaceBackground() }
    // Order matters: clip comes first so the background and the click ripple stay inside the
    // shape. Padding comes last so it insets the content but not the background or the touch area.
    Row(
        modifier = modifier
            .clip(shape)
            .then(background)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(values),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

/** 胶囊按钮的配色：[Solid] 为档位按钮色，[Gradient] 为描边渐变色底。 */
sealed interface MemberCapsuleStyle {
    /**
     * Solid fills with the tier's button color and uses its button text color.
     */
    data class Solid(val colors: MemberColors) : MemberCapsuleStyle
    /**
     * Gradient uses the tier's border colors, falling back to the button color when there are
     * none, with the second button text color.
     */
    data class Gradient(val colors: MemberColors) : MemberCapsuleStyle
}

/** 会员胶囊按钮 */
@Composable
fun MemberCapsuleButton(
    text: String,
    style: MemberCapsuleStyle,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(horizontal = MyukoTheme.paddings.large, vertical = MyukoTheme.paddings.small),
) {
    // Resolves the style into a brush and a text color, e.g. Gradient with an empty border list
    // gives a flat button color behind the second text color.
    val (background, textColor) = when (style) {
        is MemberCapsuleStyle.Solid -> SolidColor(style.colors.buttonBg) to style.colors.buttonText
        is MemberCapsuleStyle.Gradient -> style.colors.buttonIconLabelBorder.toBrush(style.colors.buttonBg) to style.colors.buttonText2
    }
    // Clipped to a full capsule before the fill and the click, then padded so the whole capsule is
    // the touch area.
    SingleText(
        text = text,
        modifier = modifier
            .clip(MyukoTheme.shapes.full)
            .background(background)
            .clickable(onClick = onClick)
            .padding(contentPadding),
        color = textColor,
        fontWeight = FontWeight.Medium,
        style = MyukoTheme.typography.labelLarge,
        textAlign = TextAlign.Center,
    )
}

/** 横幅末端的前往箭头 */
@Composable
fun MemberForwardLabel(color: Color, modifier: Modifier = Modifier) {
    // No content description; fixed at 16dp.
    Icon(
        imageVector = AppIcons.ArrowRightSmall,
        contentDescription = null,
        modifier = modifier.size(16.dp),
        tint = color,
    )
}

/**
 * 未开通会员时的兑换引导横幅：皇冠、[title]、[subtitle] 与前往按钮。
 */
@Composable
fun MemberRedeemGuideBanner(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
) {
    // Fixed to Brand; title, subtitle and arrow read their colors from it.
    val surface = MemberBannerSurface.Brand
    // Full width and clickable as a whole, with the default padding.
    MemberPromoBanner(
        surface = surface,
        modifier = modifier.fillMaxWidth(),
        onClick = onClick,
    ) {
        // Weighted so the text takes the remaining width and the arrow stays at the end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.extraSmall),
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
            ) {
                // The crown is tinted with the single brand color, so it fills flat.
                MemberTintedIcon(
                    imageVector = AppIcons.crown3,
                    tint = listOf(MyukoTheme.colorScheme.brandColor),
                    modifier = Modifier.size(18.dp),
                )
                SingleText(
                    text = title,
                    color = titleColor(surface),
                    fontWeight = FontWeight.Medium,
                    style = MyukoTheme.typography.bodyMedium,
                )
            }
            SingleText(
                text = subtitle,
                color = subtitleColor(surface),
                style = MyukoTheme.typography.labelLarge,
            )
        }
        // Keeps a gap between long text and the arrow.
        Spacer(Modifier.width(MyukoTheme.paddings.medium))
        // The arrow shares the title color.
        MemberForwardLabel(color = titleColor(surface))
    }
}
