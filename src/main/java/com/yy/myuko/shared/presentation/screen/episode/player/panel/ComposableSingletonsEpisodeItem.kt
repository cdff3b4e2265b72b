package com.yy.myuko.shared.presentation.screen.episode.player.panel

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme

// Leading content of an episode cell: a small wave animation followed by a gap
internal val episodePlayingIndicator: @Composable RowScope.() -> Unit = {
    AudioWaveAnimation(color = MyukoTheme.colorScheme.brandColor, modifier = Modifier.size(12.dp))
    Spacer(modifier = Modifier.width(MyukoTheme.paddings.extraSmall))
}
