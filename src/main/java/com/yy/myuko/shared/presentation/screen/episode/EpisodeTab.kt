package com.yy.myuko.shared.presentation.screen.episode

/**
 * The tabs of the detail page, in pager order.
 */
enum class EpisodeTab {
    Detail,
    Comments,
    Reviews,
}
