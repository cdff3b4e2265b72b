/*
 * User actions of the all-films page: changing the primary channel, sub-channel, filter option,
 * sort or billing, refreshing, and loading more. It also declares the page's single one-shot
 * effect, which shows a message.
 */
package com.yy.myuko.shared.presentation.screen.film

import com.yy.myuko.shared.domain.category.model.FilmBilling
import com.yy.myuko.shared.domain.category.model.FilmSort

/**
 * 全部影片页的用户操作。
 */
sealed interface AllFilmAction {
    /** 切换一级频道 */
    data class ChangePrimaryChannel(val categoryId: String) : AllFilmAction

    /** 切换二级频道；null 表示“全部” */
    data class ChangeSubChannel(val subChannelId: String?) : AllFilmAction

    /** 选择筛选维度的选项；optionIndex 0 为“全部”，其余为选项位置加一 */
    data class ChangeFilter(val dimensionId: String, val optionIndex: Int) : AllFilmAction

    data class ChangeSort(val sort: FilmSort) : AllFilmAction

    data class ChangeBilling(val billing: FilmBilling) : AllFilmAction

    data object Refresh : AllFilmAction

    data object LoadMore : AllFilmAction
}

/**
 * 全部影片页的一次性副作用。
 */
sealed interface AllFilmEffect {
    data class ShowMessage(val message: String) : AllFilmEffect
}
