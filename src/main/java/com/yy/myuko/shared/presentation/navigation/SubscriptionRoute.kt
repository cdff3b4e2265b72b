package com.yy.myuko.shared.presentation.navigation

import androidx.compose.runtime.Composable
import com.yy.myuko.shared.presentation.screen.subscription.SubscriptionScreen

/** The feed of updates to the shows the user follows. */
@Composable
fun SubscriptionRoute(
    onBack: () -> Unit,
    onOpenDrama: (videoId: String, episodeNumber: Int?, playerCode: String?, coverUrl: String?) -> Unit,
) {
    SubscriptionScreen(onBack = onBack, onOpenDrama = onOpenDrama)
}
