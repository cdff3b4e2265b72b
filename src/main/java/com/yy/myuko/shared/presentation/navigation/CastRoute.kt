package com.yy.myuko.shared.presentation.navigation

import androidx.compose.runtime.Composable
import com.yy.myuko.shared.presentation.screen.cast.CastScreen

/** Casting the session its [CastRouter] names to a TV. */
@Composable
fun CastRoute(onBack: () -> Unit) {
    val router = currentRouter<CastRouter>()
    CastScreen(sessionId = router.sessionId, videoUrl = router.videoUrl, onBack = onBack)
}
