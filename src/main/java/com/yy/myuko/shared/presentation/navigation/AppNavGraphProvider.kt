/*
 * Builds the app's navigation graph as a NavGraphBuilder extension lambda. It registers one
 * composable destination per route type and turns each screen's callbacks into calls on the one
 * MyukoNavigator captured by the closure. Most screens pop the back stack for back. Several list
 * screens share the openEpisode lambda, so each opens EpisodeRouter the same way. Nothing is
 * registered until the caller applies the returned lambda inside a graph builder. Login success
 * and the task flow trim the back stack so that a second MainRouter entry is not left beneath the
 * new one.
 */
package com.yy.myuko.shared.presentation.navigation

import androidx.navigation.NavGraphBuilder
import com.yy.myuko.core.ui.navigation.MyukoNavigator
import com.yy.myuko.core.ui.navigation.PopUpToBuilder
import com.yy.myuko.core.ui.navigation.PopUpToTarget

/**
 * The graph is returned as a lambda instead of being built here, so every destination's callbacks
 * share the navigator passed in at this call.
 */
internal fun appNavGraphProvider(
  navigator: MyukoNavigator,
): NavGraphBuilder.() -> Unit = {
  // Opens the episode screen on a video, at an episode and player code when given.
  val openEpisode = { videoId: String, episodeNumber: Int?, playerCode: String?, coverUrl: String? ->
    navigator.navigate(EpisodeRouter(videoId, episodeNumber, playerCode, coverUrl = coverUrl))
  }
  composable<AuthRouter>(typeMap = appNavTypeMap) {
    AuthRoute(
      onBack = { navigator.popBackStack() },
      onLoginSuccess = {
        if (!navigator.popBackStack(MainRouter(), inclusive = false)) {
          // popBackStack returns false when no matching MainRouter entry is on the stack, for
          // example when the app starts on the auth screen. Only then is a new main screen pushed,
          // with popUpTo MainRouter inclusive. With a stack of Main, Episode, Auth, the pop
          // succeeds and leaves the existing Main on top without a second navigate.
          navigator.navigate(MainRouter()) {
            popUpTo<MainRouter> { inclusive = true }
          }
        }
      },
      onOpenForgetPassword = { navigator.navigate(ForgetPasswordRouter) },
    )
  }
  composable<ForgetPasswordRouter> {
    ForgetPasswordRoute(
      onBack = { navigator.popBackStack() },
    )
  }
  composable<MainRouter>(typeMap = appNavTypeMap) { backStackEntry ->
    val taskId = backStackEntry.arguments?.getString("taskId")
    // The "taskId" key must match the MainRouter argument name, and it reads as null when the
    // route has none. A task flow that needs auth carries its taskId and source into AuthRouter,
    // so the auth screen can tell where it was opened from.
    MainRoute(navigator = navigator, onTaskFlowResult = { request ->
      navigator.navigate(AuthRouter(taskId = request.taskId, source = request.source))
    }, taskId = taskId)
  }
  composable<FilmsRouter> {
    // Search opens with SearchRouter's default arguments, and any film chosen goes through
    // openEpisode.
    FilmsRoute(
      onBack = { navigator.popBackStack() },
      onNavigateToSearch = { navigator.navigate(SearchRouter()) },
      onNavigateToDetail = openEpisode,
    )
  }
  composable<CalendarRouter> {
    // The show action targets the films tab of the main screen, MainRouter.films, not FilmsRouter.
    // It pushes with no popUpTo, so back returns here.
    CalendarRoute(
      onBack = { navigator.popBackStack() },
      onNavigateToHistoryRecord = openEpisode,
      onNavigateToShow = { navigator.navigate(MainRouter.films) },
    )
  }
  composable<MsgRouter> {
    // Each session opens its own page: system notices, replies, likes, followed dramas, feedback.
    MsgRoute(onBack = { navigator.popBackStack() }, onOpenSession = NavigateBySession(navigator))
  }
  composable<InteractionRouter> {
    // Liked and commented dramas both go through openEpisode, so both open the same episode screen
    // with the same argument order.
    InteractionRoute(
      onBack = { navigator.popBackStack() },
      onOpenLikeDrama = openEpisode,
      onOpenCommentDrama = openEpisode,
      onOpenComments = { navigator.navigate(MyCommentsRouter) },
    )
  }
  composable<LikeListRouter> {
    LikeListRoute(
      onBack = { navigator.popBackStack() },
      onOpenDrama = openEpisode,
    )
  }
  composable<NotificationRouter> {
    NotificationRoute(onBack = { navigator.popBackStack() })
  }
  composable<SubscriptionRouter> {
    SubscriptionRoute(
      onBack = { navigator.popBackStack() },
      onOpenDrama = openEpisode,
    )
  }
  composable<MyCommentsRouter> {
    MyCommentsRoute(onBack = { navigator.popBackStack() })
  }
  composable<FeedbackListRouter> {
    // The clicked feedbackId becomes the detail route's argument.
    FeedbackListRoute(
      onBack = { navigator.popBackStack() },
      onOpenFeedbackDetail = { feedbackId -> navigator.navigate(FeedbackDetailRouter(feedbackId)) },
    )
  }
  composable<FeedbackDetailRouter> {
    FeedbackDetailRoute(onBack = { navigator.popBackStack() })
  }
  composable<SearchRouter> {
    // The feedback mark "search" and the query as title tell this origin apart from the
    // "film_detail" mark sent by the episode screen.
    SearchRoute(
      onBack = { navigator.popBackStack() },
      onOpenDetail = openEpisode,
      onOpenFeedback = { query -> navigator.navigate(FeedbackRouter(title = query, mark = "search")) },
      onOpenWelfare = { navigator.navigate(WelfareRouter) },
      onOpenDownloadSelect = { videoId -> navigator.navigate(DownloadSelectRouter(videoId)) },
    )
  }
  composable<FeedbackRouter> {
    FeedbackRoute(onBack = { navigator.popBackStack() })
  }
  composable<GoldCoinDetailRouter> {
    GoldCoinDetailRoute(onBack = { navigator.popBackStack() })
  }
  composable<SettingRouter> {
    // The login route uses launchSingleTop, so a second tap while AuthRouter.Login is already on
    // top does not stack another copy.
    SettingRoute(
      onBack = { navigator.popBackStack() },
      onOpenSettingTheme = { navigator.navigate(SettingThemeRouter) },
      onOpenAboutUs = { navigator.navigate(AboutUsRouter) },
      onOpenResetPassword = { navigator.navigate(ResetPasswordRouter) },
      onOpenDeviceManage = { navigator.navigate(DeviceManageRouter) },
      onOpenLogin = { navigator.navigate(AuthRouter.Login) { launchSingleTop = true } },
    )
  }
  composable<SettingThemeRouter> {
    SettingThemeRoute(onBack = { navigator.popBackStack() })
  }
  composable<AboutUsRouter> {
    AboutUsRoute(onBack = { navigator.popBackStack() })
  }
  composable<SkinStoreRouter> {
    SkinStoreRoute(onBack = { navigator.popBackStack() })
  }
  composable<EpisodeRouter> {
    // A new EpisodeRouter is pushed on top of the current one, so back returns to the previous
    // episode rather than leaving the player. The task flow goes through navigateToTaskScreen,
    // which clears the stack back to the main screen.
    EpisodeRoute(
      onBack = { navigator.popBackStack() },
      onOpenEpisode = { videoId, episodeNumber, cover, coverUrl ->
        navigator.navigate(
          EpisodeRouter(videoId, episodeNumber, cover, coverUrl = coverUrl),
        )
      },
      onOpenDownloadSelect = { videoId, playerCode -> navigator.navigate(DownloadSelectRouter(videoId, playerCode)) },
      onOpenCast = { sessionId, videoUrl -> navigator.navigate(CastRouter(sessionId, videoUrl)) },
      onOpenFeedback = { title, filmId, source, sourceLink, errorReason ->
        navigator.navigate(
          FeedbackRouter(
            title = title,
            mark = "film_detail",
            filmId = filmId,
            source = source,
            sourceLink = sourceLink,
            errorReason = errorReason,
          ),
        )
      },
      onOpenFilms = { categoryId, tagName -> navigator.navigate(FilmsRouter(categoryId, tagName)) },
      onOpenTaskFlow = { navigateToTaskScreen(navigator) },
    )
  }
  composable<CastRouter> {
    CastRoute(
      onBack = { navigator.popBackStack() },
    )
  }
  composable<FavoriteListRouter> {
    // A favourite reopens at the episode and play source last watched.
    FavoriteListRoute(
      onBack = { navigator.popBackStack() },
      onGoHome = { navigator.navigate(MainRouter.Home, PopUpToHomeOptions) },
      onOpenDrama = openEpisode,
    )
  }
  composable<HistoryRouter> {
    // A history item reopens at the episode and play source it was left on.
    HistoryRoute(
      onBack = { navigator.popBackStack() },
      onGoHome = { navigator.navigate(MainRouter.Home, PopUpToHomeOptions) },
      onOpenDrama = { drama ->
        navigator.navigate(EpisodeRouter(drama.videoId, drama.episodeNum, drama.playerCode, coverUrl = drama.coverUrl))
      },
    )
  }
  composable<DownloadSelectRouter> {
    // This uses the same task-flow handling as the episode screen, so both leave a single main
    // screen on the task tab.
    DownloadSelectRoute(
      onBack = { navigator.popBackStack() },
      onOpenTaskFlow = { navigateToTaskScreen(navigator) },
    )
  }
  composable<WelfareRouter> {
    // No back callback is passed. Going home reuses PopUpToHomeOptions, as the favourites and
    // history screens do.
    WelfareRoute(
      onOpenGoldCoinDetail = { navigator.navigate(GoldCoinDetailRouter) },
      onOpenRegister = { navigator.navigate(AuthRouter.Register) },
      onOpenHome = { navigator.navigate(MainRouter.Home, PopUpToHomeOptions) },
      onOpenInviteFriends = { navigator.navigate(InviteRouter) },
    )
  }
  composable<MemberCenterRouter> {
    MemberCenterRoute(onBack = { navigator.popBackStack() })
  }
  composable<ProfileEditRouter> {
    ProfileEditRoute(onBack = { navigator.popBackStack() })
  }
  composable<CacheListRouter> {
    // EpisodeRouter takes a String id, so the id is converted with toString. Only the id is given,
    // so episode, player code and cover keep the route's defaults.
    CacheListRoute(
      onBack = { navigator.popBackStack() },
      onPlayVideo = { videoId -> navigator.navigate(EpisodeRouter(videoId.toString())) },
      onOpenDramaDetail = { videoId ->
        navigator.navigate(DownloadedEpisodeDetailRouter(videoId))
      },
      onOpenCachingDetail = { navigator.navigate(CachingEpisodeDetailRouter) },
    )
  }
  composable<DownloadedEpisodeDetailRouter> {
    // The first player argument is ignored. Quality is passed as EpisodeRouter's fourth positional
    // argument, after the episode number and player code.
    DownloadedEpisodeDetailRoute(
      onBack = { navigator.popBackStack() },
      onOpenPlayer = { _, videoId, episodeNum, playerCode, quality ->
        navigator.navigate(EpisodeRouter(videoId.toString(), episodeNum, playerCode, quality))
      },
      onOpenDownloadSelect = { videoId -> navigator.navigate(DownloadSelectRouter(videoId)) },
    )
  }
  composable<DeviceManageRouter> {
    DeviceManageRoute(onBack = { navigator.popBackStack() })
  }
  composable<WelfareHubRouter> {
    WelfareHubRoute(
      onBack = { navigator.popBackStack() },
    )
  }
  composable<InviteRouter> {
    InviteRoute(
      onBack = { navigator.popBackStack() },
    )
  }
  composable<CardRedeemRouter> {
    CardRedeemRoute(
      onBack = { navigator.popBackStack() },
    )
  }
  composable<BindingEmailRouter> {
    BindingEmailRoute(onBack = { navigator.popBackStack() })
  }
  composable<ResetPasswordRouter> {
    // Login again uses launchSingleTop, so coming from settings does not push a duplicate login
    // screen.
    ResetPasswordRoute(
      onBack = { navigator.popBackStack() },
      onOpenLogin = { navigator.navigate(AuthRouter.Login) { launchSingleTop = true } },
      onOpenForgetPassword = { navigator.navigate(ForgetPasswordRouter) },
    )
  }
  composable<CachingEpisodeDetailRouter> {
    // Unlike the downloaded-detail screen, videoId is passed without toString, so it is already a
    // String here.
    CachingEpisodeDetailRoute(
      onBack = { navigator.popBackStack() },
      onOpenPlayer = { _, videoId, episodeNum, playerCode, quality ->
        navigator.navigate(EpisodeRouter(videoId, episodeNum, playerCode, quality))
      },
    )
  }
}

// Opens the task tab of the main screen, clearing the back stack up to and including MainRouter.
internal fun navigateToTaskScreen(navigator: MyukoNavigator) {
  // MainRouter.task is pushed only after the pop. With a stack of Main, Episode, DownloadSelect,
  // all three entries are removed and then a single Main entry showing the task tab remains.
  navigator.navigate(MainRouter.task) {
    // The builder is used only to set inclusive true; saveState keeps the builder's default, and
    // both are copied into the target on the next line.
    val popUpToBuilder = PopUpToBuilder().apply { inclusive = true }
    popUpTo = PopUpToTarget.Class(MainRouter::class, popUpToBuilder.inclusive, popUpToBuilder.saveState)
  }
}
