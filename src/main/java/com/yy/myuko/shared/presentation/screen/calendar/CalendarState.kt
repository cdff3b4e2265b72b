/*
 * Holds the calendar screen's state and the pure functions that derive and update it.
 * CalendarState keeps a seven-day window, a selected index and a CalendarDayState per index. Each
 * day state gathers paged film lists grouped by key, along with the channels those films belong
 * to. appendPage merges a loaded page, visibleFilmMap and visibleChannelTabs decide what the
 * chosen channel shows, and updateFilm and clearUserState rewrite films across all days. The
 * update functions return copies instead of mutating their receiver.
 */
package com.yy.myuko.shared.presentation.screen.calendar

import kotlinx.datetime.LocalDate
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlin.time.Instant
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format
import kotlinx.datetime.format.char
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime

data class CalendarState(
    val dayIndex: Int = 0,
    val days: List<LocalDate> = emptyList(),
    val isPullToRefresh: Boolean = false,
    val dayStates: Map<Int, CalendarDayState> = emptyMap(),
    val selectedChannelId: String? = null,
    val isLoggedIn: Boolean = false
)

private val MMddFormat = LocalDate.Format { monthNumber(); char('/'); day() }
private val MMddDashFormat = LocalDate.Format { monthNumber(); char('-'); day() }

/* "全部" tab shown in front of the channel tabs */
private val AllChannel = CalendarChannelUiModel("all", "全部")

/**
 * Index 2 selects today because getNearby7Days puts two earlier days first. The value is rebuilt
 * on each read, so the window follows the current clock.
 */
val initState: CalendarState
    get() = CalendarState(2, getNearby7Days())

@OptIn(ExperimentalTime::class)
fun getNearby7Days(
    baseInstant: Instant = Clock.System.now(),
    zone: TimeZone = TimeZone.currentSystemDefault(),
): List<LocalDate> {
    val today = baseInstant.toLocalDateTime(zone).date
    // Offsets -2..4 give seven dates: if today is the 10th, that is the 8th through the 14th.
    return (-2..4).map { offset -> today.plus(DatePeriod(days = offset)) }
}

fun CalendarState.currentDayState(): CalendarDayState = dayStateAt(dayIndex)

fun CalendarState.dayStateAt(index: Int): CalendarDayState {
    return dayStates[index] ?: CalendarDayState()
}

fun CalendarState.playDate(index: Int): LocalDate = days[index]

val CalendarDayState.hasMore: Boolean
    get() = loaded && pageIndex < totalPages

fun CalendarDayState.resolveSelectedChannelId(
    selectedChannelId: String?,
): String? {
    // Only an empty map counts here; a map that holds empty lists still passes.
    if (filmMap.isEmpty() || channels.isEmpty()) {
        return null
    }

    // With a single channel no tabs are shown, so that channel is used directly.
    if (channels.size == 1) {
        return channels.single().id
    }

    // A null or stale selection, meaning an id missing from channels, falls back to "all".
    return selectedChannelId
        .takeIf { current -> channels.any { it.id == current } }
        ?: "all"
}

fun CalendarDayState.visibleChannelTabs(): List<CalendarChannelUiModel> =
    if (channels.size >= 2) listOf(AllChannel) + channels else emptyList()

fun CalendarDayState.visibleFilmMap(selectedChannelId: String?): Map<String, List<FilmUiModel>> {
    val nonEmpty = filmMap.filterValues { it.isNotEmpty() }
    val resolved = resolveSelectedChannelId(selectedChannelId)
    // Null and "all" both keep every non-empty group. Otherwise each group keeps only that
    // channel's films, and groups the filter empties are dropped.
    if (resolved != null && resolved != "all") {
        return nonEmpty
            .mapValues { (_, films) -> films.filter { it.channelId == resolved } }
            .filterValues { it.isNotEmpty() }
    }
    return nonEmpty
}

fun CalendarDayState.canLoadMore(
    isRefreshing: Boolean,
): Boolean = loaded &&
        !isLoadingMore &&
        !isRefreshing &&
        hasMore

fun LocalDate.formatToMMddDash(): String =
    this.format(MMddDashFormat)

fun LocalDate.weekChinese(): String {
    val day = when (this.dayOfWeek) {
        DayOfWeek.MONDAY -> "一"
        DayOfWeek.TUESDAY -> "二"
        DayOfWeek.WEDNESDAY -> "三"
        DayOfWeek.THURSDAY -> "四"
        DayOfWeek.FRIDAY -> "五"
        DayOfWeek.SATURDAY -> "六"
        DayOfWeek.SUNDAY -> "日"
    }
    return "周$day"
}

/**
 * The branches are checked in order by equality; any date other than the day before, of or after
 * today gets a weekday label.
 */
fun relativeDayOrWeekLabel(date: LocalDate, today: LocalDate): String = when (date) {
    today.plus(DatePeriod(days = -1)) -> "昨天"
    today -> "今天"
    today.plus(DatePeriod(days = 1)) -> "明天"
    else -> date.weekChinese()
}

@OptIn(ExperimentalTime::class)
fun LocalDate.relativeDayOrWeekLabel(timeZone: TimeZone = TimeZone.currentSystemDefault()): String {
    return relativeDayOrWeekLabel(this, Clock.System.now().toLocalDateTime(timeZone).date)
}

fun CalendarDayState.appendPage(
    pageFilmMap: Map<String, List<FilmUiModel>>,
    pageChannelOrder: List<CalendarChannelUiModel>,
    pageIndex: Int,
    pageTotal: Int,
    channelDataReady: Boolean,
    isLoadingMore: Boolean,
): CalendarDayState {
    // Ids already held under any key seed the set, so a film repeated in a later page, or under
    // another key of the same page, is skipped because add returns false for it.
    val existingFilms = filmMap.values.flatten().map { it.id }.toMutableSet()
    val mergedFilmMap = filmMap.toMutableMap()

    pageFilmMap.forEach { (day, films) ->
        val newFilms = films.filter { existingFilms.add(it.id) }
        if (newFilms.isNotEmpty()) {
            mergedFilmMap[day] = mergedFilmMap[day].orEmpty() + newFilms
        }
    }

    val allChannelIds = mergedFilmMap.values
        .asSequence()
        .flatten()
        .map { it.channelId }
        .filter { it.isNotBlank() }
        .toSet()
    // The page's channel order comes first and older channels follow; channels with no remaining
    // film are dropped. For example, existing [B, C] with page [A, B] and films only in A and B
    // gives [A, B].
    val mergedChannels = (pageChannelOrder + channels)
        .distinctBy { it.id }
        .filter { it.id in allChannelIds }

    return copy(
        filmMap = mergedFilmMap,
        channels = mergedChannels,
        isChannelDataAvailable = isChannelDataAvailable || channelDataReady,
        loaded = true,
        pageIndex = pageIndex,
        totalPages = pageTotal.coerceAtLeast(pageIndex),
        isLoadingMore = isLoadingMore,
    )
}

/**
 * Resets the favorite and subscription fields on every film of every day, leaving the lists and
 * paging unchanged.
 */
fun Map<Int, CalendarDayState>.clearUserState(): Map<Int, CalendarDayState> =
    mapValues { (_, dd) ->
        dd.copy(
            filmMap = dd.filmMap.mapValues { (_, films) ->
                films.map { film -> film.copy(isFavorited = false, favoriteId = "", isSubscribed = false) }
            },
        )
    }

fun CalendarDayState.isRefreshIndicatorActive(refreshing: Boolean): Boolean =
    refreshing || isLoadingMore

/**
 * Applies transform to every film with this id in every day and group, so all copies of one film
 * stay in step.
 */
fun Map<Int, CalendarDayState>.updateFilm(
    videoId: String,
    transform: FilmUiModel.() -> FilmUiModel,
): Map<Int, CalendarDayState> = mapValues { (_, dd) ->
    dd.copy(
        filmMap = dd.filmMap.mapValues { (_, films) ->
            films.map { film ->
                if (film.id == videoId) film.transform() else film
            }
        },
    )
}
