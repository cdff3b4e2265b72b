/*
 * Draws the splash overlay through the dynamic-layout engine. The view model's state is bound into
 * a component tree under fixed names, and events from the components come back through an
 * EventRouter and are turned into SplashAction calls. Reaching SplashState.Finished calls the
 * completion callback. The skip button is drawn outside the layout, on top of it, and is shown
 * according to splashSkipVisible.
 */
package com.yy.myuko.shared.presentation.screen.splash

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yy.myuko.core.ui.foundation.layout.MyukoWindowInsets
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.viewmodel.stateCollectAsStateWithLifecycle
import com.yy.myuko.feature.dynamiclayout.DynamicLayout
import com.yy.myuko.feature.dynamiclayout.event.EventRouter
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry
import com.yy.myuko.feature.dynamiclayout.support.rememberBindsValue
import com.yy.myuko.shared.presentation.screen.splash.component.SplashButton
import com.yy.myuko.shared.presentation.screen.splash.component.SplashButtonEvent
import com.yy.myuko.shared.presentation.screen.splash.component.SplashContent
import com.yy.myuko.shared.presentation.screen.splash.component.SplashExistingUser
import com.yy.myuko.shared.presentation.screen.splash.component.SplashNewUserGuide
import com.yy.myuko.shared.presentation.screen.splash.component.SplashPagerSlider
import com.yy.myuko.shared.presentation.widget.SmallButton
import com.yy.myuko.shared.presentation.widget.SingleText

/** The splash's components, registered once. */
val SplashScreenComponentRegistry: ComponentRegistry by lazy {
    // Built on first access and kept afterwards: the content component, with the guide's pager
    // slider and button slots and the returning-user component.
    ComponentRegistry().apply {
        SplashContent(
            newUserGuide = {
                SplashNewUserGuide(pagerSlider = { SplashPagerSlider() }, button = { SplashButton() })
            },
            existingUser = { SplashExistingUser() },
        )
    }
}

/**
 * The splash overlay drawn above the app: the new-user guide on first launch, otherwise the
 * brand splash (cached from the server, or built in) followed by the splash ad. It calls
 * [onPlacementComplete] once it has finished and faded out.
 */
@Composable
fun SplashScreen(
    onPlacementComplete: () -> Unit,
    model: SplashViewModel = viewModel { SplashViewModel() },
) {
    val state by model.stateCollectAsStateWithLifecycle()
    val skipAllowed by model.skipButtonVisible.collectAsStateWithLifecycle()
    // Lets the effect below call the latest callback without restarting when a new lambda is
    // passed.
    val currentOnComplete by rememberUpdatedState(onPlacementComplete)
    // Keyed on a Boolean, so the effect restarts only when the value flips. The callback runs each
    // time the state becomes Finished; the first run, while the key is false, does nothing.
    LaunchedEffect(state is SplashState.Finished) {
        if (state is SplashState.Finished) currentOnComplete()
    }

    // remember keeps one router across recompositions, so the collector below is started only
    // once.
    val router = remember { EventRouter() }
    LaunchedEffect(router) {
        // The guide's enter event and the splash button's click both become Enter. Page changes
        // are forwarded with their index, and every other event is ignored.
        router.collectAll().collect { published ->
            when (val event = published.event) {
                SplashEvent.EnterClicked, SplashButtonEvent.Clicked -> model.dispatchAction(SplashAction.Enter)
                is SplashEvent.PageIndexChanged -> model.dispatchAction(SplashAction.ChangePage(event.pageIndex))
                else -> Unit
            }
        }
    }

    // config is null for Loading and Finished, since only the Showing states expose it.
    val config = (state as? SplashState.Showing)?.config
    Box(modifier = Modifier.fillMaxSize()) {
        DynamicLayout(
            component = SplashScreenComponentNode,
            componentRegistry = SplashScreenComponentRegistry,
            bindsValue = rememberBindsValue {
                // Each safe cast leaves the binding for the other kind null. For example,
                // Showing.Ad holds an ExistingUserSplash, so newUserGuide is null and existingUser
                // is set.
                infixSet("state", state)
                infixSet("newUserGuide", config as? SplashConfig.NewUserGuide)
                infixSet("existingUser", config as? SplashConfig.ExistingUserSplash)
            },
            eventRouter = router,
        )
        // Placed after DynamicLayout in the Box, so the button is drawn above the layout, in the
        // top-end corner below the status bar.
        if (splashSkipVisible(state, skipAllowed)) {
            SmallButton(
                onClick = { model.dispatchAction(SplashAction.Skip) },
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .windowInsetsPadding(MyukoWindowInsets.statusBars)
                    .padding(MyukoTheme.paddings.huge),
            ) {
                SingleText(text = "跳过")
            }
        }
    }
}
