/*
 * Renders a dismissible VIP-redeem tile: a transparent 68x88dp box holding a tappable body that
 * draws the caller's icon, with a 16dp close icon in the top-right corner. A tap on the body sends
 * HomeUiEvent.VipRedeemClicked through onClick, and a tap on the close icon sends
 * HomeAction.CloseVipRedeem through onClose. The cell keeps no visibility state of its own, so it
 * fades out only when the caller sets hidden to true. Neither tap target shows a ripple.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.vip

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.closeCircle1
import com.yy.myuko.shared.presentation.screen.main.home.HomeAction
import com.yy.myuko.shared.presentation.screen.main.home.HomeUiEvent

@Composable
fun VipRedeemCell(
    icon: @Composable () -> Unit,
    onClick: (HomeUiEvent) -> Unit,
    onClose: (HomeAction) -> Unit,
    hidden: Boolean
) {
    // Only the exit is set to fadeOut, so reappearing after hidden goes back to false uses
    // AnimatedVisibility's default enter transition.
    AnimatedVisibility(
        visible = !hidden,
        exit = fadeOut()
    ) {
        Box(
            modifier = Modifier
                .width(68.dp)
                .height(88.dp)
                .background(Color.Transparent),
            contentAlignment = Alignment.TopStart
        ) {
            // The body is 80dp tall and bottom-aligned in the 88dp box, which leaves an 8dp strip
            // above it. The 16dp close icon at TopEnd therefore spans 0 to 16dp and overlaps the
            // body's top-right corner by 8dp, so the close icon pokes out above the body.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(80.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onClick(HomeUiEvent.VipRedeemClicked) }
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                icon()
            }
            // The close icon is declared after the body, so it is drawn on top of it and gets
            // pointer input first where the two overlap. A tap on that corner closes the cell
            // rather than firing the redeem event.
            Icon(
                imageVector = AppIcons.closeCircle1,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(16.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onClose(HomeAction.CloseVipRedeem) }
                    ),
                tint = MyukoTheme.colorScheme.textAndIconColorDisabled
            )
        }
    }
}
