/*
 * Gives the shared module's images and fonts as Compose resource handles. Each property builds its
 * handle on first read and keeps it, through a helper that turns the property's name into a
 * resource id and into one file path under ROOT. The property name must therefore match the file
 * name exactly, and the extension is fixed per kind: every drawable is read as .png and every font
 * as .ttf.
 */
@file:OptIn(InternalResourceApi::class)

package com.yy.myuko.shared

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * The shared module's Compose resources accessor (the form the Compose resources plugin generates), over the files
 * under `composeResources/com.yy.myuko.shared/` (src/main/assets: Android assets and class path).
 */
object Res {
    /**
     * Each drawable maps to ROOT + "drawable/<name>.png" with id "drawable:<name>". For example,
     * icon_gift resolves to composeResources/com.yy.myuko.shared/drawable/icon_gift.png.
     */
    object drawable {
        val deco_coin_pile: DrawableResource by lazy { drawableResource("deco_coin_pile") }
        val ic_coin_gold: DrawableResource by lazy { drawableResource("ic_coin_gold") }
        val icon_gift: DrawableResource by lazy { drawableResource("icon_gift") }
        val icon_gold_coin: DrawableResource by lazy { drawableResource("icon_gold_coin") }
        val icon_gold_coins: DrawableResource by lazy { drawableResource("icon_gold_coins") }
        val icon_mall: DrawableResource by lazy { drawableResource("icon_mall") }
        val img_crown: DrawableResource by lazy { drawableResource("img_crown") }
        val img_watch_medal: DrawableResource by lazy { drawableResource("img_watch_medal") }
        val review_empty: DrawableResource by lazy { drawableResource("review_empty") }
        val splash_bg_bottom: DrawableResource by lazy { drawableResource("splash_bg_bottom") }
    }

    /**
     * Fonts follow the same rule under ROOT + "font/<name>.ttf". For example, din_medium gives id
     * "font:din_medium".
     */
    object font {
        val alimama_shuheiti_bold: FontResource by lazy { fontResource("alimama_shuheiti_bold") }
        val din: FontResource by lazy { fontResource("din") }
        val din_medium: FontResource by lazy { fontResource("din_medium") }
    }
}

private const val ROOT = "composeResources/com.yy.myuko.shared/"

/**
 * The one resource item has an empty qualifier set, so the same file is used whatever the locale,
 * density or theme.
 */
private fun drawableResource(name: String) =
    DrawableResource("drawable:$name", setOf(ResourceItem(setOf(), "${ROOT}drawable/$name.png", -1, -1)))

private fun fontResource(name: String) =
    FontResource("font:$name", setOf(ResourceItem(setOf(), "${ROOT}font/$name.ttf", -1, -1)))
