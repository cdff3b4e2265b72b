/*
 * Event a rank pager sends with the index of the page it settled on.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.ranking

import com.yy.myuko.feature.dynamiclayout.event.ComponentEvent

sealed interface RankPagerEvent : ComponentEvent {
    data class PageSelected(val page: Int) : RankPagerEvent
}
