/*
 * Builds the main screen, which switches between the home, film library, task centre and user
 * tabs. MainViewModel holds the current tab. MainScreen collects it and picks a side rail or a
 * bottom bar by the available width. Both layouts hand the tab to MainPageContent, which
 * cross-fades between tabs and routes each tab's callbacks to the navigator or to a tab change.
 * Sign-in requests from the task and me tabs leave through onTaskFlowResult instead of the
 * navigator.
 */
package com.yy.myuko.shared.presentation.screen.main

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.NavigationRail
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yy.myuko.core.ui.foundation.state.LocalSaverStateManager
import com.yy.myuko.core.ui.foundation.state.rememberSaverStateManager
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.navigation.MyukoNavigator
import com.yy.myuko.shared.presentation.navigation.CacheListRouter
import com.yy.myuko.shared.presentation.navigation.CalendarRouter
import com.yy.myuko.shared.presentation.navigation.EpisodeRouter
import com.yy.myuko.shared.presentation.navigation.FavoriteListRouter
import com.yy.myuko.shared.presentation.navigation.FeedbackListRouter
import com.yy.myuko.shared.presentation.navigation.FilmsRouter
import com.yy.myuko.shared.presentation.navigation.GoldCoinDetailRouter
import com.yy.myuko.shared.presentation.navigation.HistoryRouter
import com.yy.myuko.shared.presentation.navigation.MemberCenterRouter
import com.yy.myuko.shared.presentation.navigation.InviteRouter
import com.yy.myuko.shared.presentation.navigation.MsgRouter
import com.yy.myuko.shared.presentation.navigation.ProfileEditRouter
import com.yy.myuko.shared.presentation.navigation.SearchRouter
import com.yy.myuko.shared.presentation.navigation.SettingRouter
import com.yy.myuko.shared.presentation.navigation.SubscriptionRouter
import com.yy.myuko.shared.presentation.screen.film.AllFilmScreen
import com.yy.myuko.shared.presentation.screen.main.home.HomePage
import com.yy.myuko.shared.presentation.screen.main.me.MePage
import com.yy.myuko.shared.presentation.screen.welfare.WelfareScreen

/** Width from which the tabs move from the bottom bar to a side rail. */
private val RailMinWidth = 600.dp

/**
 * The main screen: the home feed, film library, task centre and "me" tabs, switched by a bottom
 * bar (or a side rail on wide windows). [initialPage] is the tab it opens on; [taskId] is the task
 * the task centre was opened for, handed to [onTaskFlowResult] when that tab asks for sign-in.
 */
@Composable
fun MainScreen(
    navigator: MyukoNavigator,
    initialPage: MainPage = MainPage.Home,
    taskId: String? = null,
    onTaskFlowResult: (TaskFlowRequest) -> Unit = {},
) {
    // The view model is created once with initialPage, so a different initialPage passed later
    // does not change the tab of an existing model.
    val model = viewModel { MainViewModel(initialPage) }
    // Tab clicks go through changePage and come back through this flow, so the highlighted item
    // and the shown tab come from the same value.
    val page by model.concurrentPageFlow.collectAsStateWithLifecycle()
    // Shared by the home tab, the me tab and the film library. The film library passes null for
    // the episode and the player code.
    val toEpisodePlay: (String, Int?, String?) -> Unit = { videoId, episodeNum, playerCode ->
        navigator.navigate(EpisodeRouter(videoId, initialEpisodeNum = episodeNum, initialPlayerCode = playerCode))
    }
    // The tabs' saved list positions (e.g. each home category's) outlive a switch to another tab.
    CompositionLocalProvider(LocalSaverStateManager provides rememberSaverStateManager()) {
        // maxWidth is the space given to this screen, not the device width, so a split-screen
        // window narrower than RailMinWidth still gets the bottom bar.
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            // For example, a window 599 dp wide gets the bottom bar, and one 600 dp wide gets the
            // rail.
            val useRail = maxWidth >= RailMinWidth
            if (useRail) {
                Row(modifier = Modifier.fillMaxSize()) {
                    // The rail keeps the default item colours and only sets its container to the
                    // page background.
                    NavigationRail(containerColor = MyukoTheme.colorScheme.bgColorPage) {
                        MainPage.entries.forEach { item ->
                            NavigationRailItem(
                                selected = item == page,
                                onClick = { model.changePage(item) },
                                icon = { Icon(item.icon, contentDescription = item.title) },
                                label = { Text(item.title) },
                            )
                        }
                    }
                    // weight(1f) gives the content all the width the rail leaves. There is no
                    // bottom bar here, so the inset is zero.
                    Box(modifier = Modifier.weight(1f)) {
                        // The trailing lambda is selectPage, so a tab that switches tabs goes
                        // through the same changePage as the rail.
                        MainPageContent(page, navigator, taskId, onTaskFlowResult, toEpisodePlay, bottomInset = 0.dp) {
                            model.changePage(it)
                        }
                    }
                }
            } else {
                Scaffold(
                    containerColor = MyukoTheme.colorScheme.bgColorPage,
                    bottomBar = {
                        NavigationBar(containerColor = MyukoTheme.colorScheme.bgColorPage) {
                            // Unlike the rail items, the bar items set the selected icon and label
                            // colours to the brand colour.
                            MainPage.entries.forEach { item ->
                                NavigationBarItem(
                                    selected = item == page,
                                    onClick = { model.changePage(item) },
                                    icon = { Icon(item.icon, contentDescription = item.title) },
                                    label = { Text(item.title) },
                                    colors = NavigationBarItemDefaults.colors(
                                        selectedIconColor = MyukoTheme.colorScheme.brandColor,
                                        selectedTextColor = MyukoTheme.colorScheme.brandColor,
                                    ),
                                )
                            }
                        }
                    },
                ) { padding ->
                    Box(modifier = Modifier.padding(top = padding.calculateTopPadding())) {
                        // Only the scaffold's top padding is applied to the Box. The bottom
                        // padding is passed as bottomInset, so each tab decides how to keep its
                        // content clear of the bar.
                        MainPageContent(
                            page, navigator, taskId, onTaskFlowResult, toEpisodePlay,
                            bottomInset = padding.calculateBottomPadding(),
                        ) { model.changePage(it) }
                    }
                }
            }
        }
    }
}

/**
 * The when covers every MainPage entry, so a new tab fails to compile until it is given an icon.
 */
private val MainPage.icon: ImageVector
    get() = when (this) {
        MainPage.Home -> Icons.Default.Home
        MainPage.Films -> Icons.Default.Movie
        MainPage.Task -> Icons.Default.CardGiftcard
        MainPage.Me -> Icons.Default.Person
    }

/**
 * Stateless: the tab to show and every exit are passed in, so both layouts render the same tab
 * content.
 */
@Composable
private fun MainPageContent(
    page: MainPage,
    navigator: MyukoNavigator,
    taskId: String?,
    onTaskFlowResult: (TaskFlowRequest) -> Unit,
    toEpisodePlay: (String, Int?, String?) -> Unit,
    bottomInset: androidx.compose.ui.unit.Dp,
    selectPage: (MainPage) -> Unit,
) {
    // AnimatedContent keys on page, so each switch fades the old tab out while the new one fades
    // in. The old tab leaves composition after the transition, so its plain remembered state is
    // lost.
    AnimatedContent(
        targetState = page,
        transitionSpec = { fadeIn() togetherWith fadeOut() },
        label = "mainPage",
    ) { current ->
        when (current) {
            // toOtherPage switches to the film library tab instead of opening a new screen.
            // toAllFilms opens the films route for a category.
            MainPage.Home -> MainScreenWidgets.HomePage(
                bottomInset = bottomInset,
                toAllFilms = { categoryId -> navigator.navigate(FilmsRouter(categoryId = categoryId)) },
                toCalendar = { navigator.navigate(CalendarRouter) },
                toOtherPage = { selectPage(MainPage.Films) },
                toSubscription = { navigator.navigate(SubscriptionRouter) },
                toSearch = { navigator.navigate(SearchRouter()) },
                toHistory = { navigator.navigate(HistoryRouter) },
                toCacheList = { navigator.navigate(CacheListRouter) },
                toMemberCenter = { navigator.navigate(MemberCenterRouter) },
                toEpisodePlay = toEpisodePlay,
            )
            // Back from the film library tab returns to the home tab instead of leaving the
            // screen.
            MainPage.Films -> AllFilmScreen(
                onBack = { selectPage(MainPage.Home) },
                onFilmClick = { videoId -> toEpisodePlay(videoId, null, null) },
                onSearch = { navigator.navigate(SearchRouter()) },
            )
            // Registration passes the taskId given to MainScreen, tagged task, so the caller knows
            // which task started the sign-in.
            MainPage.Task -> WelfareScreen(
                toGoldCoinDetail = { navigator.navigate(GoldCoinDetailRouter) },
                toRegister = { onTaskFlowResult(TaskFlowRequest(taskId, "task")) },
                toHome = { selectPage(MainPage.Home) },
                toInvite = { navigator.navigate(InviteRouter) },
                padding = bottomInset,
            )
            // Login from this tab sends no task id and is tagged me. toWelfare switches tabs
            // instead of navigating.
            MainPage.Me -> MainScreenWidgets.MePage(
                bottomInset = bottomInset,
                toLogin = { onTaskFlowResult(TaskFlowRequest(null, "me")) },
                toProfileEdit = { navigator.navigate(ProfileEditRouter) },
                toSetting = { phone, email -> navigator.navigate(SettingRouter(phone, email)) },
                toMsg = { navigator.navigate(MsgRouter) },
                toHistory = { navigator.navigate(HistoryRouter) },
                toFavoriteList = { navigator.navigate(FavoriteListRouter) },
                toCacheList = { navigator.navigate(CacheListRouter) },
                toMemberCenter = { navigator.navigate(MemberCenterRouter) },
                toWelfare = { selectPage(MainPage.Task) },
                toFeedback = { navigator.navigate(FeedbackListRouter) },
                toEpisodePlay = toEpisodePlay,
            )
        }
    }
}
