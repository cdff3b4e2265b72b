/*
 * Draws a membership emblem at a square size. A non-empty layer list is drawn as a layered icon
 * tinted with the palette's icon colors. Otherwise a locally built vector is shown, using a
 * palette from the given colors or grey when there are none.
 */
package com.yy.myuko.shared.presentation.membership.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.unit.Dp
import com.yy.myuko.shared.domain.membership.model.BenefitIconLayer
import com.yy.myuko.shared.presentation.membership.theme.MemberColors
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.dynamic.vip.MemberEmblem
import com.yy.myuko.shared.presentation.res.icon.dynamic.vip.MemberEmblemPalette

/**
 * 会员专属的 Emblem：有 [layers] 时按图层用 [MemberColors.textIcon] 着色（SrcAtop 混合）；
 * 无 [layers] 时回落到本地 [MemberEmblem] 矢量图标（无色板时用灰色）。
 */
@Composable
fun MemberEmblemImage(
    layers: List<BenefitIconLayer>,
    colors: MemberColors?,
    size: Dp,
    modifier: Modifier = Modifier,
) {
    // A non-empty layer list takes this branch even when colors is null, in which case the tint
    // list is empty.
    if (layers.isNotEmpty()) {
        BenefitIcon(
            layers = layers,
            tints = colors?.textIcon ?: emptyList(),
            modifier = modifier.size(size),
            blendMode = BlendMode.SrcAtop,
            alpha = 0.55f,
        )
    } else {
        // Keyed on colors, so the palette is rebuilt only when the colors object changes; null
        // colors give the grey palette.
        val palette = remember(colors) { colors?.let(MemberEmblemPalette::from) ?: MemberEmblemPalette.grey }
        // The vector is rebuilt only when the palette changes.
        val vector = remember(palette) { MemberEmblem(AppIcons, palette) }
        Image(
            painter = rememberVectorPainter(vector),
            contentDescription = null,
            modifier = modifier.size(size),
        )
    }
}
