package com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.widget.film.VideoBadge

/** The members-only label after a quality's name: the [requiredLevel] that unlocks it, else "VIP". */
@Composable
fun MemberAccessLabel(requiredLevel: String?) {
    VideoBadge(
        start = requiredLevel ?: "VIP",
        color = MyukoTheme.colorScheme.collectColor,
        shape = RoundedCornerShape(4.dp),
    )
}
