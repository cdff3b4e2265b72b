/*
 * Stacks benefit icon images and tints the layers marked Member with one shared brush built from
 * the tint colors. The brush is built once for all layers. Each layer is a full-size async image.
 * Only a tinted layer gets its own offscreen layer, so the blend mode mixes the brush with that
 * image's pixels alone.
 */
package com.yy.myuko.shared.presentation.membership.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import com.yy.myuko.core.ui.foundation.widgets.AsyncImage
import com.yy.myuko.shared.domain.membership.model.BenefitIconLayer
import com.yy.myuko.shared.domain.membership.model.BenefitIconTint

/**
 * 权益图标：按顺序叠放 [layers] 的图片；[BenefitIconTint.Member] 图层以 [blendMode] 叠上 [tints]
 * （多色为横向渐变，透明度 [alpha]），[BenefitIconTint.None] 图层原样显示。
 */
@Composable
fun BenefitIcon(
    layers: List<BenefitIconLayer>,
    tints: List<Color>,
    modifier: Modifier = Modifier,
    blendMode: BlendMode = BlendMode.SrcIn,
    alpha: Float = 1f,
) {
    // No colors leave every layer untinted. One color is a flat fill. Two or more make a
    // left-to-right gradient, e.g. [red, blue] runs from red at the left edge to blue at the
    // right.
    val brush: Brush? = when (tints.size) {
        0 -> null
        1 -> SolidColor(tints.first())
        else -> Brush.horizontalGradient(tints)
    }
    Box(modifier) {
        layers.forEach { layer ->
            val layerBrush = brush.takeIf { layer.tint == BenefitIconTint.Member }
            AsyncImage(
                model = layer.url,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .then(
                        if (layerBrush != null) {
                            Modifier
                                .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
                                .drawWithContent {
                                    drawContent()
                                    // With the default SrcIn, the brush keeps the image's alpha
                                    // and replaces its colors.
                                    drawRect(layerBrush, alpha = alpha, blendMode = blendMode)
                                }
                        } else {
                            Modifier
                        },
                    ),
            )
        }
    }
}
