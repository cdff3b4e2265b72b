package com.yy.myuko.shared.presentation.navigation

import androidx.compose.runtime.Composable
import com.yy.myuko.shared.presentation.screen.welfare.invite.InviteScreen

/** Inviting friends: the user's invite code, and binding an inviter's. */
@Composable
fun InviteRoute(onBack: () -> Unit) {
    InviteScreen(onBack = onBack)
}
