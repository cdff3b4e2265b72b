/*
 * Root composable that resolves the navigator and an AppViewModel, fetches auth use cases from the
 * Koin root scope, and keeps a session-invalidation coordinator running while it stays composed.
 * Navigation is shown only once the login state is known and sits inside a safe-area box. The
 * splash screen is a later sibling in the same Box, so it draws above the navigation. When the
 * splash reports completion, the overlay phase flips and LocalOverlayCompleted becomes true.
 * Descendants reach the safe area's shared state through a private composition local to ask for
 * content to draw behind the navigation bar.
 */
package com.yy.myuko.shared.presentation.app

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.yy.myuko.core.platform.Platform
import com.yy.myuko.core.platform.currentPlatform
import com.yy.myuko.core.ui.foundation.layout.MyukoWindowInsets
import com.yy.myuko.core.ui.foundation.layout.ProvideAppWindowSize
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.viewmodel.stateCollectAsStateWithLifecycle
import com.yy.myuko.core.ui.navigation.LocalNavigator
import com.yy.myuko.core.ui.navigation.MyukoNavigator
import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.auth.usecase.AcknowledgeSessionInvalidationUseCase
import com.yy.myuko.shared.domain.auth.usecase.ObserveLoginStateUseCase
import com.yy.myuko.shared.domain.auth.usecase.ObserveSessionInvalidationsUseCase
import com.yy.myuko.shared.presentation.navigation.AppNavigation
import com.yy.myuko.shared.presentation.screen.splash.SplashScreen

import kotlinx.coroutines.flow.Flow

import org.koin.mp.KoinPlatform

/** True once the splash overlay has reported completion. */
val LocalOverlayCompleted: ProvidableCompositionLocal<Boolean> = compositionLocalOf { false }

/**
 * The default is null, so DrawBehindAppNavigationBarEffect used outside an AppNavigationSafeArea
 * does nothing, because each of its calls goes through state?.
 */
private val LocalAppNavigationSafeAreaState: ProvidableCompositionLocal<AppNavigationSafeAreaState?> =
    staticCompositionLocalOf { null }

/**
 * 应用入口。
 * 闪屏作为根容器兄弟层级叠加在界面之上，闪屏回调完成后 [LocalOverlayCompleted]
 * 成为 true。
 */
@Composable
fun MyukoAppContent() {
    val navigator = LocalNavigator.current
    // Fails fast when the host provides no owner, since the view model below must be scoped to
    // one.
    val viewModelStoreOwner =
        LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    // The factory runs only when this owner has no AppViewModel yet; later compositions get the
    // stored instance back.
    val appViewModel: AppViewModel =
        viewModel(
            viewModelStoreOwner = viewModelStoreOwner,
            factory =
                viewModelFactory {
                    initializer { AppViewModel() }
                },
        )
    val appState by appViewModel.stateCollectAsStateWithLifecycle()

    // Existing login state is current immediately; fresh states still arrive as a flow.
    val observeLoginState =
        remember {
            // Resolved once per entry into composition, so Koin must be started before this
            // composable runs.
            KoinPlatform.getKoin().scopeRegistry.rootScope.get<ObserveLoginStateUseCase>()
        }
    // Remembered so collectAsState in the gate keeps collecting the same flow instance; a fresh
    // flow on each recomposition would restart collection.
    val loginStates = remember { observeLoginState() }
    // Synchronous snapshot used as the gate's initial value, so an already known login state shows
    // content on the first frame.
    val loginStartupState = remember(observeLoginState) { observeLoginState.current() }
    val sessionNavigationCoordinator =
        remember(navigator) {
            // Keyed on navigator: a new navigator builds a new coordinator, which also restarts
            // the LaunchedEffect below.
            AppSessionNavigationCoordinator(
                observeSessionInvalidations =
                    KoinPlatform.getKoin().scopeRegistry.rootScope.get<ObserveSessionInvalidationsUseCase>(),
                acknowledgeSessionInvalidation =
                    KoinPlatform.getKoin().scopeRegistry.rootScope.get<AcknowledgeSessionInvalidationUseCase>(),
                navigator = navigator,
            )
        }
    // Calls observe in the composition's coroutine scope; it is cancelled when this leaves
    // composition or the coordinator instance changes.
    LaunchedEffect(sessionNavigationCoordinator) {
        sessionNavigationCoordinator.observe()
    }

    // Starts at Splash; the splash callback below is the only place that sets it to None.
    var overlayPhase by remember { mutableStateOf(OverlayPhase.Splash) }

    ProvideAppWindowSize {
        // Publish whether the splash overlay has completed.
        CompositionLocalProvider(
            LocalOverlayCompleted provides (overlayPhase == OverlayPhase.None),
        ) {
            // Children draw in declaration order, so the splash declared last covers the gated
            // content.
            Box(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .background(MyukoTheme.colorScheme.bgColorPage),
                contentAlignment = Alignment.TopStart,
            ) {
                // Content stays hidden while the login state is still unknown.
                AuthenticationStartupGate(
                    loginStateFlow = loginStates,
                    initialLoginState = loginStartupState,
                ) {
                    AppNavigationSafeArea(modifier = Modifier.fillMaxSize()) {
                        AppNavigation(navigator = navigator, startRoute = appState.startRoute)
                    }
                }

                // Sits outside the gate, so it is drawn even while the login state is still
                // Unknown.
                SplashScreen(
                    onPlacementComplete = { overlayPhase = OverlayPhase.None },
                )
            }
        }
    }
}

/** Shows [content] only once the login state is no longer unknown. */
@Composable
fun AuthenticationStartupGate(
    loginStateFlow: Flow<LoginState>,
    initialLoginState: LoginState,
    content: @Composable () -> Unit,
) {
    // If the flow later emits Unknown, the content is removed again on the next recomposition.
    val loginState by loginStateFlow.collectAsState(initialLoginState)
    if (loginState !is LoginState.Unknown) {
        content()
    }
}

/** Pads [content] by [insets] unless a descendant asked to draw behind the navigation bar. */
@Composable
fun AppNavigationSafeArea(
    modifier: Modifier = Modifier,
    insets: WindowInsets =
        if (currentPlatform() is Platform.Android) {
            // On Android only the horizontal and bottom system bars are padded and the top inset
            // is left to the screens; other platforms get zero insets.
            MyukoWindowInsets.systemBars.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom)
        } else {
            WindowInsets(0)
        },
    content: @Composable () -> Unit,
) {
    // One state per safe area, shared with descendants through the composition local so they can
    // change this box's padding.
    val state = remember { AppNavigationSafeAreaState() }
    // When the state says not to consume the navigation bar insets, zero padding lets content
    // extend under the bar.
    Box(
        modifier =
            modifier.windowInsetsPadding(
                if (state.shouldConsumeNavigationBarInsets) insets else WindowInsets(0),
            ),
    ) {
        CompositionLocalProvider(LocalAppNavigationSafeAreaState provides state, content = content)
    }
}

/**
 * Each caller keys its request with a remembered object, so several screens can ask independently
 * without clearing each other's entries.
 */
@Composable
fun DrawBehindAppNavigationBarEffect(drawBehind: Boolean) {
    val state = LocalAppNavigationSafeAreaState.current
    // Each caller registers under its own key.
    val owner = remember { Any() }
    // A change to drawBehind disposes the old effect first, which writes false, and then registers
    // the new value.
    DisposableEffect(state, owner, drawBehind) {
        state?.setDrawBehindNavigationBar(owner, drawBehind)
        onDispose {
            // Clears this caller's entry when it leaves composition, so a removed screen's request
            // does not stay in the state.
            state?.setDrawBehindNavigationBar(owner, false)
        }
    }
}
