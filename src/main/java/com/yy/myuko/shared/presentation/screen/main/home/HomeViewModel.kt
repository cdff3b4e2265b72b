package com.yy.myuko.shared.presentation.screen.main.home

import com.yy.myuko.shared.domain.auth.model.LoginState
import arrow.core.Either
import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.freeletics.flowredux2.ExecutionPolicy
import com.freeletics.flowredux2.FlowReduxBuilder
import com.freeletics.flowredux2.FlowReduxStateMachineFactory
import com.freeletics.flowredux2.IdentityBuilder
import com.freeletics.flowredux2.initializeWith
import com.yy.myuko.core.ui.foundation.viewmodel.StateMachineMviViewModel
import com.yy.myuko.shared.domain.auth.AuthRepository
import com.yy.myuko.shared.domain.category.usecase.GetCategoriesUseCase
import com.yy.myuko.shared.domain.guide.usecase.GetGuidesUseCase
import com.yy.myuko.shared.domain.home.usecase.GetCategoryContentUseCase
import com.yy.myuko.shared.domain.home.usecase.GetRecommendationsUseCase
import com.yy.myuko.shared.domain.notice.usecase.GetPopupNoticesUseCase
import com.yy.myuko.shared.domain.notice.usecase.RememberPopupNoticesUseCase
import com.yy.myuko.shared.domain.notice.usecase.ReportPopupNoticesReadUseCase
import com.yy.myuko.shared.domain.notification.usecase.GetUnreadCountUseCase
import com.yy.myuko.shared.domain.playhistory.PlayHistoryRepository
import com.yy.myuko.shared.presentation.ad.RewardedAdOverlay
import com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveOverlay
import com.yy.myuko.shared.presentation.screen.main.home.mapper.toUiModel
import com.yy.myuko.shared.presentation.screen.main.home.model.CategoryUiModel
import kotlinx.coroutines.Job
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

// Session key for home subscriptions; null unless a user is logged in.
internal fun homeSubscriptionSessionKey(state: LoginState): String? =
    when (state) {
        // Unknown and LoggedOut both give null, so they share the no-session case.
        LoginState.Unknown -> null
        // A null userId still yields a key, "logged-in:".
        LoginState.LoggedOut -> null
        is LoginState.LoggedIn -> "logged-in:${state.userId.orEmpty()}"
    }

class HomeViewModel :
    StateMachineMviViewModel<HomeState, HomeAction, HomeEffect>(),
    KoinComponent {
    internal val getPopupNoticesUseCase: GetPopupNoticesUseCase by inject()
    internal val rememberPopupNoticesUseCase: RememberPopupNoticesUseCase by inject()
    internal val reportPopupNoticesReadUseCase: ReportPopupNoticesReadUseCase by inject()
    private val getUnreadCountUseCase: GetUnreadCountUseCase by inject()
    private val authRepository: AuthRepository by inject()
    private val getCategoriesUseCase: GetCategoriesUseCase by inject()
    internal val getGuidesUseCase: GetGuidesUseCase by inject()
    private val getCategoryContentUseCase: GetCategoryContentUseCase by inject()
    private val getRecommendationsUseCase: GetRecommendationsUseCase by inject()
    internal val playHistoryRepository: PlayHistoryRepository by inject()
    internal val adFreeIncentiveOverlay: AdFreeIncentiveOverlay by inject()
    internal val adOverlay: RewardedAdOverlay by inject()
    internal var adFreeIncentiveJob: Job? = null

    override val initialize: FlowReduxStateMachineFactory<HomeState, HomeAction>.() -> Unit = {
        initializeWith {
            HomeState(
                subscriptionAuthSessionKey = homeSubscriptionSessionKey(authRepository.loginState.value),
            )
        }
    }

    override val spec: FlowReduxBuilder<HomeState, HomeAction>.() -> Unit = {
        inState<HomeState> {
            collectWhileInState(authRepository.loginState, ExecutionPolicy.CancelPrevious) { loginState ->
                SubscriptionSessionKeyChange(this, loginState)
            }
            condition({ it.categoriesLoadState is CategoriesLoadState.Loading }) {
                onEnter { loadCategories(this) }
            }
            on<HomeAction.RetryLoadCategories>(ExecutionPolicy.CancelPrevious) {
                mutate { copy(categoriesLoadState = CategoriesLoadState.Loading) }
            }
            onEnter { loadPopupNotices(this@HomeViewModel, this) }
            onEnter { loadGuides(this@HomeViewModel, this) }
            onEnter { loadContinueWatchingItem(this@HomeViewModel, this) }
            on<HomeAction.CloseNotice>(ExecutionPolicy.CancelPrevious) { action ->
                onCloseNotice(this, action)
            }
            on<HomeAction.NoticePresented>(ExecutionPolicy.CancelPrevious) { action ->
                onNoticePresented(this@HomeViewModel, this, action)
            }
            on<HomeAction.NoticePresentationCompleted>(ExecutionPolicy.CancelPrevious) { action ->
                NoticePresentationCompletedChange(this, action)
            }
            on<HomeAction.CloseVipRedeem>(ExecutionPolicy.CancelPrevious) { action ->
                VipRedeemClosedChange(this, action)
            }
            on<HomeAction.DismissContinueWatching>(ExecutionPolicy.CancelPrevious) { action ->
                ContinueWatchingDismissedChange(this, action)
            }
            on<HomeAction.SplashOverlayCompleted>(ExecutionPolicy.CancelPrevious) { action ->
                SplashOverlayCompletedChange(this, action)
            }
            condition({ it.shouldRequestHomeInterstitial }) {
                onEnter { InterstitialRequestingChange(this) }
            }
            condition({ it.shouldExecuteHomeInterstitial }) {
                onEnter { InterstitialFinishedChange(this@HomeViewModel)(this) }
            }
            condition({ it.shouldRequestAdFreeIncentive }) {
                onEnter {
                    adFreeIncentiveJob?.cancel()
                    AdFreeIncentiveActivation(this@HomeViewModel)(this)
                }
            }
            on<HomeAction.ChangeScreenActive>(ExecutionPolicy.CancelPrevious) { action ->
                if (!action.active) {
                    adFreeIncentiveJob?.cancel()
                }
                mutate { withScreenActive(action.active) }
            }
            condition({ it.isScreenActive && it.subscriptionAuthSessionKey != null }) {
                untilIdentityChanges({ it.subscriptionAuthSessionKey }) {
                    onEnter {
                        val unreadCount = getUnreadCountUseCase()
                        mutate { copy(subscriptionUnreadCount = unreadCount) }
                    }
                }
            }
            on<HomeAction.SubscriptionUnreadLoaded>(ExecutionPolicy.CancelPrevious) { action ->
                // A count loaded for an earlier session is dropped.
                if (action.authSessionKey == snapshot.subscriptionAuthSessionKey) {
                    mutate { copy(subscriptionUnreadCount = action.count) }
                } else {
                    noChange()
                }
            }
            on<HomeAction.AdFreeIncentiveReleased>(ExecutionPolicy.CancelPrevious) {
                mutate { copy(adFreeIncentiveRequested = false) }
            }
            on<HomeAction.AdFreeIncentiveCompleted>(ExecutionPolicy.CancelPrevious) {
                mutate { copy(isAdFreeIncentiveCompleted = true) }
            }
            on<HomeAction.SelectCategory>(ExecutionPolicy.CancelPrevious) { action ->
                mutate { copy(categoryIndex = action.index) }
            }
            condition({ it.categoriesLoadState is CategoriesLoadState.Loaded }) {
                untilIdentityChanges({ it.categoryIndex }) {
                    startCategoryContentStateMachine(this)
                }
            }
        }
    }

    private suspend fun loadCategories(state: ChangeableState<HomeState>): ChangedState<HomeState> =
        when (val result = getCategoriesUseCase()) {
            is Either.Right -> {
                // The fixed recommendation tab always comes first.
                val recommend = CategoryUiModel("99", "推荐", "recommend")
                val categories = listOf(recommend) + result.value.categories.map { it.toUiModel() }
                state.mutate {
                    copy(
                        categoriesLoadState = CategoriesLoadState.Loaded(categories),
                        categoryContents = categories.associate { it.id to CategoryContentState.Idle },
                    )
                }
            }
            is Either.Left -> state.mutate {
                copy(categoriesLoadState = CategoriesLoadState.Error(result.value.message))
            }
        }

    private fun startCategoryContentStateMachine(builder: IdentityBuilder<HomeState, HomeState, HomeAction>) {
        // Set when the sub state machine is created, read when its state is mapped back.
        lateinit var categoryId: String
        builder.onEnterStartStateMachine(
            {
                val categories = (snapshot.categoriesLoadState as CategoriesLoadState.Loaded).categories
                val category = categories[snapshot.categoryIndex]
                categoryId = category.id
                val initialState = snapshot.categoryContents[category.id] ?: CategoryContentState.Idle
                CategoryContentStateMachine(
                    category.id,
                    getCategoryContentUseCase,
                    getRecommendationsUseCase,
                    { message -> poseEffect(HomeEffect.ShowMessage(message)) },
                    initialState,
                )
            },
            { action ->
                if (action is HomeAction.Content) {
                    when (action) {
                        is HomeAction.Content.Refresh -> CategoryContentAction.Refresh(action.categoryId)
                        is HomeAction.Content.Load -> CategoryContentAction.Load(action.categoryId)
                        is HomeAction.Content.LoadMore -> CategoryContentAction.LoadMore(action.categoryId)
                        else -> null
                    }
                } else {
                    null
                }
            },
        ) { contentState ->
            mutate { copy(categoryContents = categoryContents + (categoryId to contentState)) }
        }
    }
}
