package com.yy.myuko.shared.presentation.screen.splash

import org.jetbrains.compose.resources.DrawableResource

/**
 * Splash artwork a build may generate into the app's resources (the brand splash and the guide
 * pages). This build generates none, so the bundled vector artwork is used.
 */
object GeneratedSplashDefaults {
    fun existingUserSplashResource(): DrawableResource? = null

    fun newUserGuideResources(): List<DrawableResource> = emptyList()
}
