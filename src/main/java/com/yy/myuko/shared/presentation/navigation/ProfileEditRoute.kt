/*
 * Shows the profile editor; its only exit is the back callback.
 */
package com.yy.myuko.shared.presentation.navigation

import androidx.compose.runtime.Composable
import com.yy.myuko.shared.presentation.screen.profileedit.ProfileEditScreen

/** Editing the signed-in user's profile. */
@Composable
fun ProfileEditRoute(onBack: () -> Unit) {
    ProfileEditScreen(onBack = onBack)
}
