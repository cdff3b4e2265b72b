package com.yy.myuko.shared.presentation.widget.dynamic

import kotlinx.serialization.json.JsonObject
import com.yy.myuko.feature.dynamiclayout.parser.strJsonParser
import com.yy.myuko.feature.dynamiclayout.models.ComponentNode
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.yy.myuko.business.skins.ui.skinsBackground
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.feature.dynamiclayout.composer.ComponentType
import com.yy.myuko.feature.dynamiclayout.composer.componentType
import com.yy.myuko.feature.dynamiclayout.composer.componentTypeAny
import com.yy.myuko.feature.dynamiclayout.models.ComponentCategory
import com.yy.myuko.feature.dynamiclayout.models.ComponentProperties
import com.yy.myuko.feature.dynamiclayout.models.ComponentTypes
import com.yy.myuko.feature.dynamiclayout.models.buildDynamicComponent
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry

/**
 * Registers all four background boxes at once, so one call makes each type available to the
 * registry.
 */
fun ComponentRegistry.BackgroundBox() {
    MaskBackgroundBox()
    SolidColorBackgroundBox()
    GradientColorBackgroundBox()
    SkinsBackgroundBox()
}

fun ComponentRegistry.SkinsBackgroundBox() {
    +buildDynamicComponent<ComponentProperties>(ComponentTypes.SkinsBackgroundBox, ComponentCategory.Leaf) {
        Box(
            modifier = Modifier.fillMaxSize().skinsBackground(
                bgColor = MyukoTheme.colorScheme.bgColorPage,
                contentScale = ContentScale.Crop
            ) { false }
        )
    }
}

/**
 * Paints mainColor, or brandColor at half alpha when unset, then fades from transparent at the top
 * to bgColorPage at the percent stop. Past that stop the page colour stays solid, so percent 0.4
 * shows the tint only in the top 40%.
 */
fun ComponentRegistry.GradientColorBackgroundBox() {
    +buildDynamicComponent<GradientColorBackgroundProperties>(ComponentTypes.GradientColorBackgroundBox, ComponentCategory.Leaf) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    properties.mainColor ?: MyukoTheme.colorScheme.brandColor.copy(
                        alpha = 0.5f
                    )
                )
                .background(
                    brush = Brush.verticalGradient(
                        colorStops = arrayOf(
                            0f to Color.Transparent,
                            properties.percent to MyukoTheme.colorScheme.bgColorPage
                        )
                    )
                )
        )
    }
}

fun ComponentRegistry.SolidColorBackgroundBox() {
    +buildDynamicComponent<ComponentProperties>(ComponentTypes.SolidColorBackgroundBox, ComponentCategory.Leaf) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MyukoTheme.colorScheme.bgColorPage)
        )
    }
}

fun ComponentRegistry.MaskBackgroundBox() {
    +buildDynamicComponent<ComponentProperties>(ComponentTypes.MaskBackgroundBox, ComponentCategory.Leaf) {
        // The three gradient layers are drawn in modifier order, each over the one before. The
        // 100.dp blur softens the stacked result, so the brand-to-white band near 0.15 to 0.25
        // appears as a wash, not an edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .blur(100.dp)
                .background(
                    brush = Brush.verticalGradient(
                        colorStops = arrayOf(
                            0.15f to MyukoTheme.colorScheme.brandColor,
                            0.25f to Color.White
                        )
                    )
                )
                .background(
                    brush = Brush.verticalGradient(
                        colorStops = arrayOf(
                            0.15f to Color.Black.copy(alpha = 0.5f),
                            0.5f to Color.Unspecified
                        )
                    )
                )
                .background(
                    brush = Brush.verticalGradient(
                        colorStops = arrayOf(
                            0.2f to Color.Unspecified,
                            0.5f to MyukoTheme.colorScheme.bgColorPage
                        )
                    )
                )
        )
    }
}

val ComponentTypes.MaskBackgroundBox: ComponentType  by componentTypeAny()
val ComponentTypes.SolidColorBackgroundBox: ComponentType  by componentTypeAny()
/**
 * Unlike the other three, this type is declared with componentType(), and it is the only one of
 * the four whose component reads its own properties class.
 */
val ComponentTypes.GradientColorBackgroundBox: ComponentType  by componentType()
val ComponentTypes.SkinsBackgroundBox: ComponentType  by componentTypeAny()

/**
 * Builds a [GradientColorBackgroundBox] node; without arguments it takes the brand tint and the
 * 40% stop.
 */
fun ComponentTypes.gradientColorBackgroundBox(
    id: String? = null,
    mainColor: Color? = null,
    percent: Float = 0.4f,
): ComponentNode = ComponentNode(
    id = id,
    type = ComponentTypes.GradientColorBackgroundBox,
    properties = strJsonParser.encodeToJsonElement(
        GradientColorBackgroundProperties.serializer(),
        GradientColorBackgroundProperties(mainColor, percent),
    ) as JsonObject,
)
