package com.yy.myuko.shared.presentation.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.yy.myuko.core.ui.navigation.MyukoNavigator
import com.yy.myuko.core.ui.navigation.PopUpToBuilder
import com.yy.myuko.core.ui.navigation.PopUpToTarget

/**
 * Builds every top-level destination in one lambda, and all movement goes through the shared
 * navigator. Each screen only gets callbacks and never touches the controller.
 */
internal fun appNavGraphProvider(
  navigator: MyukoNavigator,
): NavGraphBuilder.() -> Unit = {
  composable<AuthRouter>(typeMap = appNavTypeMap) { backStackEntry ->
    val taskId = backStackEntry.arguments?.getString("taskId")
    val source = backStackEntry.arguments?.getString("source")
    AuthRoute(
      taskId = taskId,
      source = source,
      onBack = { navigator.popBackStack() },
      onLoginSuccess = {
        if (!navigator.popBackStack(MainRouter, inclusive = false)) {
          // This runs only when popBackStack found no MainRouter entry to return to, for example
          // when auth was the first screen. Otherwise the existing MainRouter is kept and
          // everything above it, including this screen, is dropped.
          navigator.navigate(MainRouter) {
            // Inclusive, so the new MainRouter replaces any matching entry rather than stacking a
            // second copy.
            popUpTo<MainRouter> { inclusive = true }
          }
        }
      },
    )
  }
  composable<ForgetPasswordRouter> {
    ForgetPasswordRoute(
      onBack = { navigator.popBackStack() },
    )
  }
  composable<MainRouter>(typeMap = appNavTypeMap) { backStackEntry ->
    val taskId = backStackEntry.arguments?.getString("taskId")
    // A task-flow request sends the user to auth with its taskId and source. AuthRoute reads them
    // back from the entry arguments.
    MainRoute(navigator = navigator, onTaskFlowResult = { request ->
      navigator.navigate(AuthRouter(taskId = request.taskId, source = request.source))
    }, taskId = taskId)
  }
  composable<FilmsRouter> {
    FilmsRoute(
      onNavigateToSearch = { navigator.navigate(SearchRouter) },
      onNavigateToDetail = { videoId, episodeNumber, cover, coverUrl ->
        navigator.navigate(
          EpisodeRouter(
            videoId,
            episodeNumber,
            cover,
            coverUrl = coverUrl,
          )
        )
      },
    )
  }
  composable<CalendarRouter> {
    // onNavigateToShow targets MainRouter.films, a MainRouter value, so this lands on the main
    // screen rather than on FilmsRouter.
    CalendarRoute(
      onNavigateToHistoryRecord = { videoId, episodeNumber, cover, coverUrl ->
        navigator.navigate(
          EpisodeRouter(
            videoId,
            episodeNumber,
            cover,
            coverUrl = coverUrl,
          )
        )
      },
      onNavigateToShow = { navigator.navigate(MainRouter.films) },
    )
  }
  composable<MsgRouter> {
    MsgRoute(onOpenNotification = { navigator.navigate(NotificationRouter) })
  }
  composable<InteractionRouter> {
    InteractionRoute(
      onBack = { navigator.popBackStack() },
      onOpenLikes = { navigator.navigate(LikeListRouter) },
      onOpenComments = { navigator.navigate(MyCommentsRouter) },
      onOpenSubscriptions = { navigator.navigate(SubscriptionRouter) },
      onOpenLikeDrama = { videoId, episodeNumber, cover, coverUrl ->
        navigator.navigate(
          EpisodeRouter(
            videoId,
            episodeNumber,
            cover,
            coverUrl = coverUrl,
          )
        )
      },
      onOpenCommentDrama = { videoId, episodeNumber, cover, coverUrl ->
        navigator.navigate(
          EpisodeRouter(
            videoId,
            episodeNumber,
            cover,
            coverUrl = coverUrl,
          )
        )
      },
      onOpenSubscriptionDrama = { videoId, episodeNumber, cover, coverUrl ->
        navigator.navigate(
          EpisodeRouter(
            videoId,
            episodeNumber,
            cover,
            coverUrl = coverUrl,
          )
        )
      },
      onOpenTaskFlow = { navigateToTaskScreen(navigator) },
    )
  }
  composable<LikeListRouter> {
    LikeListRoute(
      onBack = { navigator.popBackStack() },
      onOpenDrama = { videoId, episodeNumber, cover, coverUrl ->
        navigator.navigate(
          EpisodeRouter(
            videoId,
            episodeNumber,
            cover,
            coverUrl = coverUrl,
          )
        )
      },
      onOpenTaskFlow = { navigateToTaskScreen(navigator) },
    )
  }
  composable<NotificationRouter> {
    NotificationRoute(onBack = { navigator.popBackStack() })
  }
  composable<SubscriptionRouter> {
    SubscriptionRoute(
      onBack = { navigator.popBackStack() },
      onOpenDrama = { videoId, episodeNumber, cover, coverUrl ->
        navigator.navigate(
          EpisodeRouter(
            videoId,
            episodeNumber,
            cover,
            coverUrl = coverUrl,
          )
        )
      },
      onOpenTaskFlow = { navigateToTaskScreen(navigator) },
    )
  }
  composable<MyCommentsRouter> {
    MyCommentsRoute(
      onBack = { navigator.popBackStack() },
      onOpenComment = { videoId, episodeNumber, cover, coverUrl ->
        navigator.navigate(EpisodeRouter(videoId, episodeNumber, cover, coverUrl = coverUrl))
      },
    )
  }
  composable<FeedbackListRouter> {
    FeedbackListRoute(
      onBack = { navigator.popBackStack() },
      onOpenFeedbackDetail = { feedbackId, isSchoolApply -> navigator.navigate(FeedbackDetailRouter(feedbackId, isSchoolApply)) },
    )
  }
  composable<FeedbackDetailRouter> {
    FeedbackDetailRoute(onBack = { navigator.popBackStack() })
  }
  composable<SearchRouter> {
    SearchRoute(
      onBack = { navigator.popBackStack() },
      onOpenDetail = { videoId, episodeNumber, cover, coverUrl ->
        navigator.navigate(
          EpisodeRouter(
            videoId,
            episodeNumber,
            cover,
            coverUrl = coverUrl,
          )
        )
      },
    )
  }
  composable<FeedbackRouter> {
    FeedbackRoute(onBack = { navigator.popBackStack() })
  }
  composable<GoldCoinDetailRouter> {
    GoldCoinDetailRoute(onBack = { navigator.popBackStack() })
  }
  composable<SettingRouter> {
    SettingRoute(
      onBack = { navigator.popBackStack() },
      onOpenDownloadSelect = { navigator.navigate(DownloadSelectRouter) },
      onOpenSettingTheme = { navigator.navigate(SettingThemeRouter) },
      onOpenAboutUs = { navigator.navigate(AboutUsRouter) },
      onOpenSkinStore = { navigator.navigate(SkinStoreRouter) },
      onOpenCardRedeem = { navigator.navigate(CardRedeemRouter) },
      onOpenBindingEmail = { navigator.navigate(BindingEmailRouter) },
      onOpenResetPassword = { navigator.navigate(ResetPasswordRouter) },
      onOpenDeviceManage = { navigator.navigate(DeviceManageRouter) },
      onOpenDownloadedEpisodeDetail = { cover, key -> navigator.navigate(DownloadedEpisodeDetailRouter(cover, key)) },

      onOpenHistory = { navigator.navigate(HistoryRouter) },
      onOpenMemberCenter = { navigator.navigate(MemberCenterRouter) },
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
    // The episode-jump handler is stored on the navigator, not in this composition, so it stays
    // registered until onUnregisterDetailEpisodeJump is called.
    EpisodeRoute(
      onBack = { navigator.popBackStack() },
      onOpenDetail = { videoId, coverUrl, navTab, episodeId, taskId, source, actorName ->
        navigator.navigate(
          CastRouter(videoId, coverUrl, navTab, episodeId, taskId, source, actorName),
        )
      },
      onOpenEpisode = { videoId, episodeNumber, cover, coverUrl ->
        navigator.navigate(
          EpisodeRouter(videoId, episodeNumber, cover, coverUrl = coverUrl),
        )
      },
      onRegisterDetailEpisodeJump = { handler -> navigator.registerDetailEpisodeJumpHandler(handler) },
      onUnregisterDetailEpisodeJump = { navigator.unregisterDetailEpisodeJumpHandler() },
      onOpenSearch = { navigator.navigate(SearchRouter) },
      onOpenTaskFlow = { navigateToTaskScreen(navigator) },
    )
  }
  composable<CastRouter> {
    CastRoute(
      onBack = { navigator.popBackStack() },
      onOpenTaskFlow = { navigateToTaskScreen(navigator) },
    )
  }
  composable<FavoriteListRouter> {
    FavoriteListRoute(
      onBack = { navigator.popBackStack() },
      onOpenDrama = { videoId, episodeNumber, cover, coverUrl ->
        navigator.navigate(
          EpisodeRouter(
            videoId,
            episodeNumber,
            cover,
            coverUrl = coverUrl,
          )
        )
      },
    )
  }
  composable<HistoryRouter> {
    // History items carry no episode number or cover flag, so both are passed as null and the
    // item's cover is used as coverUrl.
    HistoryRoute(
      onBack = { navigator.popBackStack() },
      onOpenDrama = { drama ->
        navigator.navigate(EpisodeRouter(drama.videoId, null, null, coverUrl = drama.cover))
      },
    )
  }
  composable<DownloadSelectRouter> {
    DownloadSelectRoute(
      onBack = { navigator.popBackStack() },
      onOpenTaskFlow = { navigateToTaskScreen(navigator) },
    )
  }
  composable<WelfareRouter> {
    WelfareRoute(
      onBack = { navigator.popBackStack() },
      onOpenInviteFriends = { navigator.navigate(InviteRouter) },
      onOpenMemberCenter = { navigator.navigate(MemberCenterRouter) },
      onOpenTaskFlow = { navigateToTaskScreen(navigator) },
    )
  }
  composable<MemberCenterRouter> {
    MemberCenterRoute(onBack = { navigator.popBackStack() })
  }
  composable<ProfileEditRouter> {
    ProfileEditRoute(onBack = { navigator.popBackStack() })
  }
  composable<CacheListRouter> {
    CacheListRoute(
      onBack = { navigator.popBackStack() },
      onOpenDramaDetail = { episodeId, videoId ->
        navigator.navigate(DownloadedEpisodeDetailRouter(episodeId, videoId))
      },
    )
  }
  composable<DownloadedEpisodeDetailRouter> {
    DownloadedEpisodeDetailRoute(
      onBack = { navigator.popBackStack() },
      onOpenTaskFlow = { navigateToTaskScreen(navigator) },
    )
  }
  composable<DeviceManageRouter> {
    DeviceManageRoute(onBack = { navigator.popBackStack() })
  }
  composable<WelfareHubRouter> {
    WelfareHubRoute(
      onBack = { navigator.popBackStack() },
      onOpenInviteFriends = { navigator.navigate(InviteRouter) },
    )
  }
  composable<InviteRouter> {
    InviteRoute(
      onBack = { navigator.popBackStack() },
      onOpenTaskFlow = { navigateToTaskScreen(navigator) },
    )
  }
  composable<CardRedeemRouter> {
    CardRedeemRoute(
      onBack = { navigator.popBackStack() },
      onOpenTaskFlow = { navigateToTaskScreen(navigator) },
    )
  }
  composable<BindingEmailRouter> {
    BindingEmailRoute(onBack = { navigator.popBackStack() })
  }
  composable<ResetPasswordRouter> {
    ResetPasswordRoute(onBack = { navigator.popBackStack() })
  }
  composable<CachingEpisodeDetailRouter> {
    CachingEpisodeDetailRoute(onBack = { navigator.popBackStack() })
  }
}

// Opens the task tab of the main screen, clearing the back stack up to and including MainRouter.
private fun navigateToTaskScreen(navigator: MyukoNavigator) {
  // MainRouter.task is a MainRouter value, so this reuses the main destination and only changes
  // which tab it opens on.
  navigator.navigate(MainRouter.task) {
    // The builder is used only to get the inclusive flag and its default saveState, which are then
    // copied into the class target below.
    val popUpToBuilder = PopUpToBuilder().apply { inclusive = true }
    // Targeting by class matches any MainRouter entry whatever its arguments, and inclusive
    // removes it as well, so exactly one MainRouter remains on top.
    popUpTo = PopUpToTarget.Class(MainRouter::class, popUpToBuilder.inclusive, popUpToBuilder.saveState)
  }
}
