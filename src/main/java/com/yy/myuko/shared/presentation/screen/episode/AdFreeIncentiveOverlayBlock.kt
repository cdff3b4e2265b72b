/*
 * Runs the ad-free incentive overlay for one video's detail scene as a suspending block: it waits
 * for the overlay request to return, logs the result, then reports completion.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveScene
import kotlinx.coroutines.CoroutineScope

internal class AdFreeIncentiveOverlayBlock(
    private val viewModel: EpisodeViewModel,
    private val videoId: String,
    private val loadEpoch: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val result = viewModel.adFreeIncentiveOverlay.request(
            AdFreeIncentiveScene.Detail(videoId),
        )
        viewModel.logger.i { "免广告激励弹窗 Overlay 结束: $result" }
        // Dispatched whatever the result was, carrying the video id and load epoch given at
        // construction.
        viewModel.dispatchAction(
            EpisodeAction.AdFreeIncentiveOverlayFinished(videoId, loadEpoch),
        )
    }
}
