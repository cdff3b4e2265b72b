package com.yy.myuko.shared.presentation.navigation

import androidx.compose.runtime.Composable
import com.yy.myuko.shared.presentation.screen.msg.MsgCenterScreen

/** The message centre; a session opens its own page through [onOpenSession]. */
@Composable
fun MsgRoute(onBack: () -> Unit, onOpenSession: (sessionId: String) -> Unit) {
    MsgCenterScreen(onBack = onBack, onOpenMessage = onOpenSession)
}
