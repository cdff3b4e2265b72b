/*
 * Connects a review screen's view model to a state machine built by ReviewStateMachineSpec. The
 * view model resolves its collaborators through Koin and passes them to that spec, some as
 * instances and some as lambdas. It then exposes the machine's initialize and spec as its own. The
 * login lambdas read authRepository.loginState each time they run, so the machine always sees the
 * current login state. Effects the machine emits go back out through poseEffect.
 */
package com.yy.myuko.shared.presentation.screen.episode.review

import com.yy.myuko.core.ui.foundation.viewmodel.StateMachineMviViewModel
import com.yy.myuko.shared.domain.auth.AuthRepository
import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.login.LoginEvent
import com.yy.myuko.shared.domain.login.LoginOverlay
import com.yy.myuko.shared.domain.report.BlockedAuthorStore
import com.yy.myuko.shared.domain.review.usecase.DeleteVideoReviewUseCase
import com.yy.myuko.shared.domain.review.usecase.GetVideoReviewOverviewUseCase
import com.yy.myuko.shared.domain.review.usecase.GetVideoReviewsUseCase
import com.yy.myuko.shared.domain.review.usecase.LikeVideoReviewUseCase
import com.yy.myuko.shared.domain.review.usecase.ReportVideoReviewUseCase
import com.yy.myuko.shared.domain.review.usecase.SubmitVideoReviewUseCase
import com.yy.myuko.shared.presentation.report.AccountSessionTracker
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ReviewViewModel :
    StateMachineMviViewModel<ReviewState, ReviewAction, ReviewEffect>(),
    KoinComponent {

    private val authRepository: AuthRepository by inject()
    /**
     * Each `by inject()` is a lazy Koin lookup, so a dependency is resolved the first time its
     * property is read.
     */
    private val loginOverlay: LoginOverlay by inject()
    private val getVideoReviewOverviewUseCase: GetVideoReviewOverviewUseCase by inject()
    private val getVideoReviewsUseCase: GetVideoReviewsUseCase by inject()
    private val submitVideoReviewUseCase: SubmitVideoReviewUseCase by inject()
    private val deleteVideoReviewUseCase: DeleteVideoReviewUseCase by inject()
    private val likeVideoReviewUseCase: LikeVideoReviewUseCase by inject()
    private val reportVideoReviewUseCase: ReportVideoReviewUseCase by inject()
    private val blockedAuthorStore: BlockedAuthorStore by inject()
    /**
     * Reading loginState here resolves authRepository during construction. The tracker starts from
     * whatever login state holds at that moment.
     */
    private val accountSessionTracker = AccountSessionTracker(authRepository.loginState.value)

    /**
     * Passing the use case properties reads them, which resolves each one now rather than on first
     * use. requestLogin shows the login overlay with a generic login event.
     */
    private val machine = ReviewStateMachineSpec(
        observeLoginState = { authRepository.loginState },
        isLoggedIn = { authRepository.loginState.value is LoginState.LoggedIn },
        currentLoginState = { authRepository.loginState.value },
        requestLogin = { loginOverlay.show(LoginEvent.Generic("登录后即可评分和发布影评")) },
        getVideoReviewOverviewUseCase = getVideoReviewOverviewUseCase,
        getVideoReviewsUseCase = getVideoReviewsUseCase,
        submitVideoReviewUseCase = submitVideoReviewUseCase,
        deleteVideoReviewUseCase = deleteVideoReviewUseCase,
        likeVideoReviewUseCase = likeVideoReviewUseCase,
        reportVideoReviewUseCase = reportVideoReviewUseCase,
        onEffect = ::poseEffect,
        blockedAuthorStore = blockedAuthorStore,
        accountSessionTracker = accountSessionTracker,
    )

    /**
     * Property initializers run in declaration order. These two lines must stay below machine, or
     * they would read it before it is assigned.
     */
    override val initialize = machine.initialize
    override val spec = machine.spec
}
