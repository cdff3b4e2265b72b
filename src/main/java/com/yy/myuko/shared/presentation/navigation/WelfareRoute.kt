/*
 * Shows the task centre as its own page, with four exits wired to the caller and no back callback.
 */
package com.yy.myuko.shared.presentation.navigation

import androidx.compose.runtime.Composable
import com.yy.myuko.shared.presentation.screen.welfare.WelfareScreen

/** The task centre as a page of its own. */
@Composable
fun WelfareRoute(
    onOpenGoldCoinDetail: () -> Unit,
    onOpenRegister: () -> Unit,
    onOpenHome: () -> Unit,
    onOpenInviteFriends: () -> Unit,
) {
    WelfareScreen(
        toGoldCoinDetail = onOpenGoldCoinDetail,
        toRegister = onOpenRegister,
        toHome = onOpenHome,
        toInvite = onOpenInviteFriends,
    )
}
