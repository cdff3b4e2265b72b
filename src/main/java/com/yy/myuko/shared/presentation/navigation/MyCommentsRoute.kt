package com.yy.myuko.shared.presentation.navigation

import androidx.compose.runtime.Composable
import com.yy.myuko.shared.presentation.screen.mycomment.MyCommentsScreen

/** The comments the user has posted. */
@Composable
fun MyCommentsRoute(onBack: () -> Unit) {
    MyCommentsScreen(onBack = onBack)
}
