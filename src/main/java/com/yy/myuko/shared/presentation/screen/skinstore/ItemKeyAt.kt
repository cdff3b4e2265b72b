/*
 * Turns a per-skin key function into an index lookup; the result is never null, though the return
 * type allows null.
 */
package com.yy.myuko.shared.presentation.screen.skinstore

import com.yy.myuko.business.skins.data.models.SkinsConfig

internal class ItemKeyAt(
    private val keyOf: (SkinsConfig) -> Any,
    private val items: List<SkinsConfig>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = keyOf(items[index])
}
