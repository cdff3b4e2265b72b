/*
 * Draws the splash screen for a SplashState inside a full-screen box in the page background color.
 * The box stays visible until the state becomes Finished. While Showing, the config type decides
 * which of the two slot lambdas is called.
 */
package com.yy.myuko.shared.presentation.screen.splash.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.screen.splash.SplashConfig
import com.yy.myuko.shared.presentation.screen.splash.SplashState

@Composable
fun SplashContent(
    state: SplashState,
    newUserGuide: @Composable ((config:SplashConfig.NewUserGuide)->Unit),
    existingUser: @Composable ((config:SplashConfig.ExistingUserSplash)->Unit)
) {

    // When the state changes to Finished, the content animates out instead of disappearing at
    // once.
    AnimatedVisibility(
        modifier=Modifier.fillMaxSize(),
        visible = state !is SplashState.Finished,
    ){

        Box(Modifier.fillMaxSize().background(MyukoTheme.colorScheme.bgColorPage)) {

            when(state) {

                is SplashState.Loading -> Unit
                is SplashState.Finished -> Unit
                is SplashState.Showing->{
                    // Each config subtype is routed to its own slot, along with that config.
                    when(val config=state.config){

                        is SplashConfig.NewUserGuide -> newUserGuide(config)

                        is SplashConfig.ExistingUserSplash -> existingUser(config)

                    }

                }

            }

        }

    }


}
