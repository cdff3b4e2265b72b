/*
 * Media a splash page can show: bundled vector artwork with an optional title, a video by URL, or
 * an image by URL with an optional drawable resource.
 */
package com.yy.myuko.shared.presentation.screen.splash

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.vector.ImageVector

import org.jetbrains.compose.resources.DrawableResource

@Immutable
sealed interface SplashMedia {

    /**
     * The default provider sets isBootPage true for the existing-user splash and false for guide
     * pages.
     */
    data class Default(
        val isBootPage: Boolean = true,
        val title: ImageVector? = null,
        val pic: ImageVector
    ) : SplashMedia

    data class Video(
        val url: String,
    ) : SplashMedia

    data class Image(
        val url: String,
        val res: DrawableResource? = null,
    ) : SplashMedia
}
