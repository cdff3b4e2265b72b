/*
 * Runs a calendar screen of videos grouped by day as a FlowRedux state machine. Actions are
 * reduced into CalendarState, while navigation and messages leave as CalendarEffect. LoadDay
 * fetches a day's first page through fetchDay and stores a CalendarDayState keyed by day index.
 * LoadMore only flags that day as isLoadingMore, and a conditional block then collects an
 * auto-pagination flow for the first flagged day and hands each page result to reduceNextPage.
 * Login state is mirrored from AuthRepository into isLoggedIn, which gates the favorite-id mapping
 * and both toggle actions.
 */
package com.yy.myuko.shared.presentation.screen.calendar

import arrow.core.Either
import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.freeletics.flowredux2.ExecutionPolicy
import com.freeletics.flowredux2.FlowReduxBuilder
import com.freeletics.flowredux2.FlowReduxStateMachineFactory
import com.freeletics.flowredux2.initializeWith
import com.yy.myuko.core.ui.foundation.viewmodel.StateMachineMviViewModel
import com.yy.myuko.shared.domain.auth.AuthRepository
import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.calendar.error.CalendarVideosError
import com.yy.myuko.shared.domain.calendar.model.CalendarVideoDataResult
import com.yy.myuko.shared.domain.calendar.usecase.CalendarVideosUseCase
import com.yy.myuko.shared.domain.favorite.model.FavoriteListResult
import com.yy.myuko.shared.domain.favorite.usecase.GetFavoriteListUseCase
import com.yy.myuko.shared.domain.favorite.usecase.ToggleFavoriteUseCase
import com.yy.myuko.shared.domain.login.LoginEvent
import com.yy.myuko.shared.domain.login.LoginOverlay
import com.yy.myuko.shared.domain.subscription.usecase.ToggleSubscriptionUseCase
import com.yy.myuko.shared.presentation.screen.calendar.mapper.toUiChannelOrder
import com.yy.myuko.shared.presentation.screen.calendar.mapper.toUiChannels
import com.yy.myuko.shared.presentation.screen.calendar.mapper.toUiModelMap
import kotlinx.coroutines.flow.map
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CalendarViewModel :
    StateMachineMviViewModel<CalendarState, CalendarAction, CalendarEffect>(),
    KoinComponent {
    /**
     * Used by both fetchDay and the auto-pagination flow, always with a page size of 20.
     */
    internal val calendarVideosUseCase: CalendarVideosUseCase by inject()
    private val getFavoriteListUseCase: GetFavoriteListUseCase by inject()
    private val toggleFavoriteUseCase: ToggleFavoriteUseCase by inject()
    private val toggleSubscriptionUseCase: ToggleSubscriptionUseCase by inject()
    private val authRepository: AuthRepository by inject()
    private val loginOverlay: LoginOverlay by inject()

    /**
     * isLoggedIn is read synchronously from the current loginState value, so the first state is
     * correct before the collector below emits.
     */
    override val initialize: FlowReduxStateMachineFactory<CalendarState, CalendarAction>.() -> Unit = {
        initializeWith {
            initState.copy(
                isLoggedIn = authRepository.loginState.value is LoginState.LoggedIn,
            )
        }
    }

    override val spec: FlowReduxBuilder<CalendarState, CalendarAction>.() -> Unit = {
        inState<CalendarState> {
            // inState<CalendarState> matches every state, so this mirror of the login state runs
            // for the whole life of the machine.
            collectWhileInState(authRepository.loginState) { loginState ->
                mutate {
                    copy(isLoggedIn = loginState is LoginState.LoggedIn)
                }
            }
            on<CalendarAction.SelectDay> { action ->
                mutate {
                    // Only the index changes here; loading is left to a separate LoadDay action,
                    // and selectedChannelId is not re-resolved for the new day.
                    copy(dayIndex = action.index)
                }
            }
            on<CalendarAction.SelectChannel> { action ->
                mutate {
                    copy(selectedChannelId = action.channelId)
                }
            }
            // Keyed on isLoggedIn, so a login or logout cancels and restarts this block, dropping
            // any LoadDay fetch still running under the old login state.
            untilIdentityChanges({ state -> state.isLoggedIn }) {
                // Unordered lets several LoadDay actions run at once without cancelling each
                // other, so results are applied in completion order.
                on<CalendarAction.LoadDay>(executionPolicy = ExecutionPolicy.Unordered) { action ->
                    fetchDay(action.index)
                }
            }
            on<CalendarAction.LoadMore> { action ->
                val dayState = snapshot.dayStateAt(action.index)
                // Skips when a page fetch is already running for this day or the last page has
                // been reached, e.g. pageIndex 3 with totalPages 3.
                if (dayState.isLoadingMore || dayState.pageIndex >= dayState.totalPages) {
                    noChange()
                } else {
                    mutate {
                        // Setting isLoadingMore performs no fetch itself; it is the trigger the
                        // condition block below reacts to.
                        copy(dayStates = dayStates + (action.index to dayState.copy(isLoadingMore = true)))
                    }
                }
            }
            on<CalendarAction.Refresh> {
                mutate {
                    // fetchDay reads this flag to send errors as a message instead of showing them
                    // inline, and clears it on either outcome.
                    copy(isPullToRefresh = true)
                }
            }
            on<CalendarAction.Favorite> { action ->
                toggleFavorite(action.videoId, action.targetFavorited)
            }
            on<CalendarAction.Subscribe> { action ->
                toggleSubscription(action.videoId, action.subscribe)
            }
            on<CalendarAction.NavigateBack> {
                // Effects carry navigation out of the machine, so state stays unchanged.
                poseEffect(CalendarEffect.NavigateBack)
                noChange()
            }

            on<CalendarAction.NavigateToEpisodePlay> {
                poseEffect(CalendarEffect.NavigateToEpisodePlay(it.videoId))
                noChange()
            }
            on<CalendarAction.NavigateToMain> {
                poseEffect(CalendarEffect.NavigateToMain)
                noChange()
            }
            // 有日期处于加载更多状态时，按该日期自动分页拉取后续页
            condition({ state -> state.dayStates.values.any { it.isLoadingMore } }) {
                // Keyed on the first loading day's index, so when that day stops loading, or
                // another day becomes first, collection restarts for the next flagged day; days
                // are paged one at a time in map order.
                untilIdentityChanges({ state ->
                    state.dayStates.entries.firstOrNull { it.value.isLoadingMore }?.key
                }) {
                    collectWhileInState({ state ->
                        val entry = state.dayStates.entries.first { it.value.isLoadingMore }
                        val dayIndex = entry.key
                        val dayState = entry.value
                        // The day's current pageIndex and totalPages go to
                        // calendarAutoPaginationFlow, which calls the lambda with page numbers;
                        // each result is paired with dayIndex so reduceNextPage updates the right
                        // day.
                        calendarAutoPaginationFlow(dayState.pageIndex, dayState.totalPages) { page ->
                            calendarVideosUseCase(
                                playDate = state.playDate(dayIndex),
                                page = page,
                                limit = 20,
                            )
                        }.map { dayIndex to it }
                    }) { (dayIndex, result) ->
                        reduceNextPage(dayIndex, result)
                    }
                }
            }
        }
    }

    // ==================== 拉取某天数据（分页加载第一页） ====================

    internal suspend fun ChangeableState<CalendarState>.fetchDay(dayIndex: Int): ChangedState<CalendarState> {
        // Captured before the network call to decide whether to fetch favorites; the mutate block
        // re-reads isLoggedIn, so a logout during the fetch discards the loaded map.
        val isLogin = snapshot.isLoggedIn

        return when (
            val videoResult =
                calendarVideosUseCase(
                    playDate = snapshot.playDate(dayIndex),
                    page = 1,
                    limit = 20,
                )
        ) {
            is Either.Right -> {
                val data = videoResult.value
                // 如果已登录，同步拉取收藏列表用于 ID 映射
                val favoriteIdMap = if (!isLogin) emptyMap() else loadFavoriteIds()
                mutate {
                    val filmMap = data.toUiModelMap(if (!isLoggedIn) emptyMap() else favoriteIdMap, isLoggedIn)
                    // The whole entry for the day is replaced, so pages appended earlier are
                    // dropped and loaded is set to true.
                    val dayState =
                        CalendarDayState(
                            filmMap,
                            data.toUiChannels(filmMap),
                            data.channels != null,
                            null,
                            true,
                            data.pageIndex,
                            data.totalPages,
                            data.hasMore,
                        )
                    copy(
                        isPullToRefresh = false,
                        dayStates = dayStates + (dayIndex to dayState),
                        selectedChannelId =
                            if (dayIndex == this.dayIndex) {
                                // The channel is re-resolved only when the loaded day is the one
                                // being shown, so background loads leave the visible selection
                                // alone.
                                dayState.resolveSelectedChannelId(selectedChannelId)
                            } else {
                                selectedChannelId
                            },
                    )
                }
            }

            is Either.Left -> {
                val error = videoResult.value
                val dayStateOfIndex = snapshot.dayStateAt(dayIndex)
                // 首次加载失败时在页面内展示错误，已加载或下拉刷新时改为提示
                val showErrorInline = !dayStateOfIndex.loaded && !snapshot.isPullToRefresh
                // For a day that is already loaded, or during pull-to-refresh, the error becomes a
                // message and the existing content and errorMessage stay.
                if (!showErrorInline) {
                    poseEffect(CalendarEffect.ShowMessage(error.message))
                }
                mutate {
                    // Read from the current state rather than the snapshot, so changes made during
                    // the failed request are kept.
                    val dayState = dayStateAt(dayIndex)
                    copy(
                        isPullToRefresh = false,
                        dayStates =
                            dayStates + (
                                dayIndex to
                                    dayState.copy(
                                        errorMessage = if (showErrorInline) error.message else dayState.errorMessage,
                                        isLoadingMore = false,
                                    )
                            ),
                    )
                }
            }
        }
    }

    // ==================== 加载更多（分页） ====================

    internal suspend fun ChangeableState<CalendarState>.reduceNextPage(
        dayIndex: Int,
        result: Either<CalendarVideosError, CalendarVideoDataResult>,
    ): ChangedState<CalendarState> {
        val isLogin = snapshot.isLoggedIn
        return when (result) {
            is Either.Right -> {
                val data = result.value
                // Same login gating as fetchDay: favorites are requested only when logged in at
                // the start, then dropped inside mutate if the user has logged out since.
                val favoriteIdMap = if (!isLogin) emptyMap() else loadFavoriteIds()
                mutate {
                    val filmMap = data.toUiModelMap(if (!isLoggedIn) emptyMap() else favoriteIdMap, isLoggedIn)
                    // appendPage merges the new page into the day's existing data instead of
                    // replacing it as fetchDay does.
                    val dayState =
                        dayStateAt(dayIndex).appendPage(
                            filmMap,
                            data.toUiChannelOrder(),
                            data.pageIndex,
                            data.totalPages,
                            data.channels != null,
                            data.hasMore,
                        )
                    copy(
                        dayStates = dayStates + (dayIndex to dayState),
                        selectedChannelId =
                            if (dayIndex == this.dayIndex) {
                                dayState.resolveSelectedChannelId(selectedChannelId)
                            } else {
                                selectedChannelId
                            },
                    )
                }
            }

            is Either.Left -> {
                val error = result.value
                poseEffect(CalendarEffect.ShowMessage(error.message))
                mutate {
                    // Clearing isLoadingMore ends pagination for this day; the condition block
                    // then moves to another flagged day or stops.
                    val dayState = dayStates[dayIndex] ?: CalendarDayState()
                    copy(dayStates = dayStates + (dayIndex to dayState.copy(isLoadingMore = false)))
                }
            }
        }
    }

    /**
     * Makes a single request for page 1 with up to 1000 items, so favorites beyond that page get
     * no mapping. On failure it shows a message and returns an empty map, and the videos still
     * load without favorite ids.
     */
    private suspend fun ChangeableState<CalendarState>.loadFavoriteIds(): Map<String, String> {
        return when (val result = getFavoriteListUseCase(page = 1, pageSize = 1000)) {
            is Either.Right -> result.value.toFavoriteIdMap()
            is Either.Left -> {
                val error = result.value
                poseEffect(CalendarEffect.ShowMessage(error.message))

                emptyMap()
            }
        }
    }

    // ==================== 收藏切换 ====================

    private fun FavoriteListResult.toFavoriteIdMap(): Map<String, String> =
        items.associate { it.targetId to it.id }

    /**
     * isFavorited is the requested state: true adds a favorite, false removes it, which is why the
     * use case receives its negation as the current state.
     */
    internal suspend fun ChangeableState<CalendarState>.toggleFavorite(
        programId: String,
        isFavorited: Boolean,
    ): ChangedState<CalendarState> {
        // Both toggle actions show the login overlay instead of acting when logged out.
        if (!snapshot.isLoggedIn) {
            loginOverlay.show(LoginEvent.Generic(message = "登录后即可追剧、收藏喜欢的内容"))
            return noChange()
        }
        // 从 state 里读到可能为空的 favoriteId，空的时候查收藏列表补
        val rawFavoriteId =
            if (isFavorited) {
                ""
            } else {
                // Removal needs the favorite record id; a missing film, a null id or an empty id
                // all fall back to searching the favorite list.
                snapshot.findFilm(programId)
                    ?.favoriteId
                    .let { existingId ->
                        when {
                            existingId == null -> resolveFavoriteId(programId)
                            existingId.isEmpty() -> resolveFavoriteId(programId)
                            else -> existingId
                        }
                    }
            }
        // An empty id means the favorite could not be found, so the removal request is never sent.
        if (!isFavorited && rawFavoriteId.isEmpty()) {
            poseEffect(CalendarEffect.ShowMessage("收藏状态已变化，请刷新后重试"))
            return noChange()
        }
        return when (
            val result =
                toggleFavoriteUseCase(
                    programId,
                    currentIsFavorited = !isFavorited,
                    currentFavoriteId = rawFavoriteId,
                )
        ) {
            is Either.Right -> {
                val status = result.value
                val message = if (status.isFavorited) "收藏成功" else "取消收藏成功"
                poseEffect(CalendarEffect.ShowMessage(message))
                // Storing the returned favoriteId on the film lets a later removal skip the
                // favorite-list search.
                mutate {
                    copy(
                        dayStates =
                            dayStates.updateFilm(programId) {
                                copy(isFavorited = status.isFavorited, favoriteId = status.favoriteId)
                            },
                    )
                }
            }

            is Either.Left -> {
                val error = result.value
                poseEffect(CalendarEffect.ShowMessage(error.message))
                noChange()
            }
        }
    }

    /**
     * Searches every loaded day, flattening each filmMap's collections, and returns the first film
     * whose id matches.
     */
    private fun CalendarState.findFilm(programId: String): FilmUiModel? =
        dayStates.values
            .asSequence()
            .flatMap { it.filmMap.values.asSequence().flatten() }
            .firstOrNull { it.id == programId }

    /**
     * Pages through the favorite list, 1000 items at a time, until the program is found. With
     * pageInfo.pages of 3, it requests pages 1, 2 and 3, then returns an empty string.
     */
    private suspend fun ChangeableState<CalendarState>.resolveFavoriteId(programId: String): String {
        var page = 1
        while (true) {
            when (val result = getFavoriteListUseCase(page = page, pageSize = 1000)) {
                is Either.Right -> {
                    val data = result.value
                    val matchedId =
                        data.items
                            .firstOrNull { it.targetId == programId }
                            ?.id
                    if (matchedId != null) return matchedId

                    if (page >= data.pageInfo.pages) {
                        return ""
                    }
                    page++
                }

                is Either.Left -> {
                    val error = result.value
                    // The empty string also makes toggleFavorite show its own message, so a failed
                    // request produces two messages.
                    poseEffect(CalendarEffect.ShowMessage(error.message))
                    return ""
                }
            }
        }
    }

    // ==================== 订阅切换 ====================

    internal suspend fun ChangeableState<CalendarState>.toggleSubscription(
        programId: String,
        isSubscribed: Boolean,
    ): ChangedState<CalendarState> {
        if (!snapshot.isLoggedIn) {
            loginOverlay.show(LoginEvent.Generic(message = "登录后即可追剧、收藏喜欢的内容"))
            return noChange()
        }
        // Subscriptions need a numeric id; a non-numeric programId is ignored without any message.
        val parsedProgramId = programId.toLongOrNull() ?: return noChange()
        return when (toggleSubscriptionUseCase(parsedProgramId, isSubscribed)) {
            is Either.Right -> {
                mutate {
                    copy(
                        dayStates =
                            dayStates.updateFilm(programId) {
                                copy(isSubscribed = isSubscribed)
                            },
                    )
                }
            }

            is Either.Left -> {
                // A failed subscription toggle leaves the state unchanged and shows no message.
                noChange()
            }
        }
    }

    private companion object
}
