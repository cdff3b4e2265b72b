/*
 * Holds reusable composable lambdas for the skip panel. Two of them are start and end thumbs for a
 * range slider, and both draw a transparent SkipRangeThumb. The third is preview content that
 * renders SkipSettingsContent with an enabled SkipConfiguration and a callback that ignores
 * updates.
 */
package com.yy.myuko.shared.presentation.screen.episode.player.panel

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RangeSliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.domain.playback.model.SkipConfiguration
import com.yy.myuko.shared.presentation.screen.episode.model.SkipConfigurationUpdate

/**
 * Both thumbs ignore the RangeSliderState they receive and draw the same transparent thumb, so the
 * two ends look identical.
 */
internal val skipRangeStartThumb: @Composable (RangeSliderState) -> Unit = {
    SkipRangeThumb(color = Color.Transparent)
}

internal val skipRangeEndThumb: @Composable (RangeSliderState) -> Unit = {
    SkipRangeThumb(color = Color.Transparent)
}

// Preview content for the skip settings
internal val skipSettingsPreviewContent: @Composable ColumnScope.() -> Unit = {
    SkipSettingsContent(
        SkipConfiguration(isEnabled = true),
        true,
        { _: SkipConfigurationUpdate -> },
        modifier = Modifier.padding(MyukoTheme.paddings.huge)
    )
}
