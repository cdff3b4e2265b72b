/*
 * Shows likes on the user's comments; both of its links open the same drama callback.
 */
package com.yy.myuko.shared.presentation.navigation

import androidx.compose.runtime.Composable
import com.yy.myuko.shared.presentation.screen.interaction.LikeScreen

/** Likes on the user's comments. */
@Composable
fun LikeListRoute(
    onBack: () -> Unit,
    onOpenDrama: (videoId: String, episodeNumber: Int?, playerCode: String?, coverUrl: String?) -> Unit,
) {
    // The second argument of toComment is dropped.
    LikeScreen(
        onBack = onBack,
        toComment = { videoId, _ -> onOpenDrama(videoId, null, null, null) },
        toVideo = { videoId -> onOpenDrama(videoId, null, null, null) },
    )
}
