/*
 * Declares the splash screen's component tree for the dynamic layout system. A SplashContent root
 * holds a new-user branch, made of a pager slider and a labelled button, and an existing-user
 * branch.
 */
package com.yy.myuko.shared.presentation.screen.splash

import com.yy.myuko.feature.dynamiclayout.composer.ComponentBuilder
import com.yy.myuko.feature.dynamiclayout.models.ComponentNode
import com.yy.myuko.shared.presentation.screen.splash.component.SplashButton
import com.yy.myuko.shared.presentation.screen.splash.component.SplashContent
import com.yy.myuko.shared.presentation.screen.splash.component.SplashExistingUser
import com.yy.myuko.shared.presentation.screen.splash.component.SplashNewUserGuide
import com.yy.myuko.shared.presentation.screen.splash.component.SplashPagerSlider

/**
 * Built on first access and then reused. The tree is assembled inside ComponentBuilder's scope.
 */
val SplashScreenComponentNode: ComponentNode by lazy {
    with(ComponentBuilder) {
        SplashContent(
            newUserGuide = SplashNewUserGuide(
                button = SplashButton(text = "立即开启"),
                pagerSlider = SplashPagerSlider(),
            ),
            existingUser = SplashExistingUser(),
        )
    }
}
