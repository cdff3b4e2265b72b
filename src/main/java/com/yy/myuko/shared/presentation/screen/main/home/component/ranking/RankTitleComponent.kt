/*
 * Declares a RankTitle component type and an extension that applies ComponentRegistry's unary plus
 * to a leaf DynamicComponent typed by RankTitleProperties, which renders the padded title.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.ranking

import com.yy.myuko.feature.dynamiclayout.composer.componentType
import com.yy.myuko.feature.dynamiclayout.models.ComponentCategory
import com.yy.myuko.feature.dynamiclayout.models.ComponentTypes
import com.yy.myuko.feature.dynamiclayout.models.DynamicComponent
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry

val ComponentTypes.RankTitle by componentType()

fun ComponentRegistry.RankTitle() {
    +DynamicComponent<RankTitleProperties>(
        ComponentTypes.RankTitle,
        ComponentCategory.Leaf,
    ) {
        // Resolves to this package's RankTitle, with lineColor passed positionally as its color
        // parameter.
        RankTitle(
            lineColor,
            text = text,
            icon = icon,
        )
    }
}
