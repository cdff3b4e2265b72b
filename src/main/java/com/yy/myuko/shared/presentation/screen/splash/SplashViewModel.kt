/*
 * Runs the launch splash screen as a FlowRedux state machine. Loading picks a brand config: the
 * built-in new-user guide on first launch, otherwise a cached returning-user config for the
 * current time, or a built-in fallback. Returning-user configs start an ad preload in
 * viewModelScope while the brand image shows. After the configured duration or an allowed Skip,
 * the Ad state asks the overlay to show that ad, waits for the session to end, and finishes. The
 * Brand preload sets splashAdJob and splashAdCorrelationId, which the Ad state later reads; if no
 * job exists, Ad loads an ad on the spot instead.
 */
package com.yy.myuko.shared.presentation.screen.splash

import androidx.lifecycle.viewModelScope
import arrow.core.Either
import arrow.core.left
import com.freeletics.flowredux2.ExecutionPolicy
import com.freeletics.flowredux2.FlowReduxBuilder
import com.freeletics.flowredux2.FlowReduxStateMachineFactory
import com.freeletics.flowredux2.initializeWith
import com.yy.myuko.core.platform.currentTimeMillis
import com.yy.myuko.core.ui.foundation.viewmodel.StateMachineMviViewModel
import com.yy.myuko.shared.domain.ad.AdError
import com.yy.myuko.shared.domain.ad.AdInitStatus
import com.yy.myuko.shared.domain.ad.AdRequest
import com.yy.myuko.shared.domain.ad.AdSuccess
import com.yy.myuko.shared.domain.ad.AdvertisingState
import com.yy.myuko.shared.domain.ad.AdSlot.Splash
import com.yy.myuko.shared.domain.splash.usecase.AlreadyFirstLaunchUseCase
import com.yy.myuko.shared.domain.splash.usecase.FirstLaunchUseCase
import com.yy.myuko.shared.domain.splash.usecase.GetCachedReturningSplashUseCase
import com.yy.myuko.shared.presentation.ad.RewardedAdOverlay
import com.yy.myuko.shared.presentation.app.AppLaunchSession
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 开屏状态机：Loading → Showing.Brand →（已有用户开屏）Showing.Ad → Finished。
 */
class SplashViewModel :
    StateMachineMviViewModel<SplashState, Any, Any>(), KoinComponent {

    private val isFirstLaunchUseCase: FirstLaunchUseCase by inject()
    private val alreadyFirstLaunchUseCase: AlreadyFirstLaunchUseCase by inject()
    private val getCachedReturningSplashUseCase: GetCachedReturningSplashUseCase by inject()

    // 开屏广告预加载任务及其请求的 correlationId，Showing.Ad 入态时用于触发展示
    private var splashAdJob: Deferred<Either<AdError, AdSuccess>>? = null
    private var splashAdCorrelationId: String? = null

    private val appLaunchSession: AppLaunchSession by inject()

    private val defaultSplashConfigProvider = DefaultSplashConfigProvider()

    private val adOverlay: RewardedAdOverlay by inject()
    private val advertisingState: AdvertisingState by inject()

    /**
     * Loading's onEnter overrides this state on every branch, so this config is replaced before
     * any Brand state is reached.
     */
    private val defLaunchSplash by lazy { SplashState.Loading(defaultSplashConfigProvider.existingUserSplash()) }

    private val defExistingUserSplash by lazy {
        SplashState.Showing.Brand(defaultSplashConfigProvider.existingUserSplash())
    }

    private val defNewUserGuide by lazy {
        SplashState.Showing.Brand(defaultSplashConfigProvider.newUserGuide())
    }

    // 预加载会话就绪（或放弃）后置 true，用于放开跳过键
    private val _splashAdReady = MutableStateFlow(false)

    /**
     * Only true while the brand image is showing and the preload has loaded its ad or ended; for
     * example, Brand with adReady false gives false. It starts at false and keeps collecting for
     * 5000 ms after the last subscriber leaves.
     */
    val skipButtonVisible: StateFlow<Boolean> by lazy {
        combine(state, _splashAdReady) { current, adReady ->
            current is SplashState.Showing.Brand && adReady
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    }

    override val initialize: FlowReduxStateMachineFactory<SplashState, Any>.() -> Unit = {
        initializeWith { defLaunchSplash }
    }

    override val spec: FlowReduxBuilder<SplashState, Any>.() -> Unit = {
        inState<SplashState.Loading> {
            onEnter {
                if (isFirstLaunchUseCase()) {
                    // Marked before moving to Brand; the new-user guide can leave Brand only
                    // through Enter, because Skip needs an ExistingUserSplash config.
                    appLaunchSession.markFirstLaunchSession()
                    this@SplashViewModel.logger.d { "首次启动，展示本地内置新手引导(零网络)" }
                    override { defNewUserGuide }
                } else {
                    // A null result falls through to the built-in existing-user config.
                    val cached = getCachedReturningSplashUseCase(currentTimeMillis())
                    if (cached != null) {
                        this@SplashViewModel.logger.d { "命中已有用户开屏缓存且在应用窗内，展示缓存图" }
                        override { SplashState.Showing.Brand(cached.toExistingUserSplashConfig()) }
                    } else {
                        this@SplashViewModel.logger.d { "无有效缓存/已过期，展示固定内置兜底图" }
                        override { defExistingUserSplash }
                    }
                }
            }
        }

        inState<SplashState.Showing.Brand> {
            // 已有用户开屏：启动广告预加载，展示满 durationMillis 后进入广告态
            condition({ it.config is SplashConfig.ExistingUserSplash }) {
                // Only ExistingUserSplash configs run this block, so the new-user guide never
                // preloads an ad and never times into the Ad state.
                onEnter {
                    val splash = snapshot.config as SplashConfig.ExistingUserSplash
                    // The preload runs in viewModelScope rather than in this block, so it keeps
                    // running after Brand is left by Skip or by the delay.
                    splashAdJob = startSplashAdPreload()
                    // If Skip moves to Ad first, FlowRedux cancels this block on leaving the
                    // state, so the timed transition does not fire a second time.
                    delay(splash.durationMillis)
                    override { SplashState.Showing.Ad(splash) }
                }
            }
            on<SplashAction.Skip>(ExecutionPolicy.CancelPrevious) {
                val config = snapshot.config
                // Skip goes to Ad only when the config allows skipping; any other config stays
                // unchanged.
                if (config is SplashConfig.ExistingUserSplash && config.skipEnabled) {
                    override { SplashState.Showing.Ad(config) }
                } else {
                    noChange()
                }
            }
            on<SplashAction.Enter>(ExecutionPolicy.CancelPrevious) {
                // Enter leaves Brand straight for Finished, so no ad is shown on this path.
                alreadyFirstLaunchUseCase()
                override { SplashState.Finished }
            }
        }

        inState<SplashState.Showing.Ad> {
            // Showing is requested only while the preload job is still running; a job that already
            // completed (loaded and ended, or gave up) is simply awaited.
            onEnter {
                // 预加载会话仍在进行时，请求展示该会话的广告
                splashAdCorrelationId?.let { reqId ->
                    if (splashAdJob?.isCompleted == false) adOverlay.requestShow(reqId)
                }
                // 等待预加载会话结束；未启动时降级为现场加载
                splashAdJob?.await() ?: run {
                    // The job's result type is a non-null Either, so this branch runs only when no
                    // preload job was ever created.
                    this@SplashViewModel.logger.w { "splashAdJob 未启动,降级到现场加载" }
                    runSplashAdSession()
                }
                // Finished is reached whatever the ad result was; a Left error is not acted on.
                override { SplashState.Finished }
            }
            on<SplashAction.Skip>(ExecutionPolicy.CancelPrevious) {
                // Skip is ignored while the ad session is running.
                noChange()
            }
        }
    }

    /**
     * 现场加载并展示开屏广告；广告初始化 3s 内未就绪或平台不支持时跳过。
     */
    private suspend fun runSplashAdSession() {
        // Waits at most 3000 ms for the init status to leave Loading; a timeout yields null.
        val status = withTimeoutOrNull(3000) {
            advertisingState.initStatus.first { it != AdInitStatus.Loading }
        }
        if (status == null || status === AdInitStatus.Unsupported) {
            this@SplashViewModel.logger.d { "广告初始化未就绪/平台不支持(status=$status),跳过开屏广告" }
            return
        }
        // A plain request with no hold; its result is discarded.
        adOverlay.request(AdRequest(Splash))
    }

    /**
     * 以 hold 方式预加载开屏广告：加载就绪时放开跳过键，返回的任务在会话结束时给出结果。
     */
    private fun startSplashAdPreload(): Deferred<Either<AdError, AdSuccess>> {
        // The hold flag and this correlationId let the Ad state trigger display later through
        // requestShow.
        val req = AdRequest(Splash, holdForShowTrigger = true)
        splashAdCorrelationId = req.correlationId
        // A separate watcher sets ready on the first adLoadedEvents value that matches this
        // request; if none arrives it keeps waiting in viewModelScope.
        viewModelScope.launch {
            adOverlay.adLoadedEvents.first { it == req.correlationId }
            this@SplashViewModel.logger.d { "开屏广告已加载就绪(hold 中),放开跳过键" }
            _splashAdReady.value = true
        }
        // Every return path sets _splashAdReady to true, so the skip button unlocks even when init
        // times out, is unsupported, or the request fails.
        return viewModelScope.async<Either<AdError, AdSuccess>> {
            val status = withTimeoutOrNull(3000) {
                advertisingState.initStatus.first { it != AdInitStatus.Loading }
            }
            if (status == null || status === AdInitStatus.Unsupported) {
                this@SplashViewModel.logger.d { "广告初始化未就绪/平台不支持(status=$status),预加载放弃" }
                _splashAdReady.value = true
                return@async AdError.InitNotReady.left()
            }
            this@SplashViewModel.logger.d { "触发开屏广告预加载 hold(status=$status)" }
            val result = adOverlay.request(req)
            _splashAdReady.value = true
            this@SplashViewModel.logger.d { "开屏广告会话结束 result=$result" }
            result
        }
    }

    private companion object
}
