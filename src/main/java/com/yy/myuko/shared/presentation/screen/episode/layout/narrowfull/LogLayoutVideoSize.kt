/*
 * Works out the video height the narrow layout would target for the open panel, but only logs it;
 * nothing is returned.
 */
package com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull

import androidx.compose.runtime.State

import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.DraggablePanelState

internal fun logLayoutVideoSize(
    episodePanelState: DraggablePanelState,
    commentPanelState: DraggablePanelState,
    availableHeightPx: Float,
    screenHeightPx: Float,
    detailPanelOpen: State<Boolean>,
) {
    // When both panels are visible the episode panel wins; with neither, coverage is 0 and the
    // target is the full screen height.
    val activeCoverage = when {
        episodePanelState.isVisible -> episodePanelState.screenCoverage
        commentPanelState.isVisible -> commentPanelState.screenCoverage
        else -> 0f
    }
    val panelH = availableHeightPx * activeCoverage
    val videoTargetDp = screenHeightPx - panelH
    val videoMinH = (0.15f * screenHeightPx).toInt()
    // Example: screen 2000, available 1800, coverage 0.5 gives 2000 − 900 = 1100, which is inside
    // the 300..2000 clamp.
    val targetHeight = videoTargetDp.toInt().coerceIn(videoMinH, screenHeightPx.toInt())

    VerticalLayoutLogger.d {
        "layout_video_size detailPanelOpen=${detailPanelOpen.value} " +
            "activeCoverage=$activeCoverage " +
            "episodeCoverage=${episodePanelState.screenCoverage} " +
            "commentCoverage=${commentPanelState.screenCoverage} " +
            "targetHeight=$targetHeight" +
            " screenHeight=${screenHeightPx} availableHeight=$availableHeightPx"
    }
}
