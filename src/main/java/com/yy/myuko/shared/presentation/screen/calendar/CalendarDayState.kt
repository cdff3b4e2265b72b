package com.yy.myuko.shared.presentation.screen.calendar

import androidx.compose.runtime.Immutable

/** 单日的数据状态。 */
@Immutable
data class CalendarDayState(
    val filmMap: Map<String, List<FilmUiModel>> = emptyMap(),
    val channels: List<CalendarChannelUiModel> = emptyList(),
    val isChannelDataAvailable: Boolean = true,
    val errorMessage: String? = null,
    val loaded: Boolean = false,
    val pageIndex: Int = 0,
    val totalPages: Int = 0,
    val isLoadingMore: Boolean = false
)
