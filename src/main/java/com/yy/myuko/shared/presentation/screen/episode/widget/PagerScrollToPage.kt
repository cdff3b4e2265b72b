/*
 * Packs a pager and a target page into a suspend block that can run in a coroutine scope,
 * animating the pager to that page.
 */
package com.yy.myuko.shared.presentation.screen.episode.widget

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

private class PagerScrollToPage(
    private val pagerState: PagerState,
    private val page: Int,
) : suspend CoroutineScope.() -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        pagerState.animateScrollToPage(page)
    }
}
