/*
 * Exposes a function object that maps a Danmaku to its author field.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.domain.danmaku.model.Danmaku

object EpisodeViewModelSpecAuthor : (Danmaku) -> String {
    override public fun invoke(danmaku: Danmaku): String = danmaku.author
}
