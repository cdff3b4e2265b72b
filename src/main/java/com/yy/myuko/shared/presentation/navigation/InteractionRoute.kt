/*
 * Shows replies to the user's comments and routes its three exits to the caller's callbacks.
 */
package com.yy.myuko.shared.presentation.navigation

import androidx.compose.runtime.Composable
import com.yy.myuko.shared.presentation.screen.interaction.InteractionScreen

/** Replies to the user's comments. */
@Composable
fun InteractionRoute(
    onBack: () -> Unit,
    onOpenCommentDrama: (videoId: String, episodeNumber: Int?, playerCode: String?, coverUrl: String?) -> Unit,
    onOpenLikeDrama: (videoId: String, episodeNumber: Int?, playerCode: String?, coverUrl: String?) -> Unit,
    onOpenComments: () -> Unit,
) {
    // Both drama links open by video id alone; toComment's second argument is ignored, and
    // episode, source and cover go as null.
    InteractionScreen(
        onBack = onBack,
        toMyComments = onOpenComments,
        toComment = { videoId, _ -> onOpenCommentDrama(videoId, null, null, null) },
        toVideo = { videoId -> onOpenLikeDrama(videoId, null, null, null) },
    )
}
