// TODO(pending) package com.yy.myuko.shared.presentation.navigation
// TODO(pending) 
// TODO(pending) import androidx.compose.runtime.Composable
// TODO(pending) import com.yy.myuko.shared.presentation.screen.cast.CastScreen
// TODO(pending) 
// TODO(pending) /** Casting the session its [CastRouter] names to a TV. */
// TODO(pending) @Composable
// TODO(pending) fun CastRoute(onBack: () -> Unit) {
// TODO(pending)     val router = currentRouter<CastRouter>()
// TODO(pending)     CastScreen(sessionId = router.sessionId, videoUrl = router.videoUrl, onBack = onBack)
// TODO(pending) }
