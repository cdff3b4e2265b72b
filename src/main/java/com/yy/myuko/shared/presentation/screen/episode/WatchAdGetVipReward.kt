package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.domain.welfare.model.AdTaskCode
import com.yy.myuko.shared.presentation.ad.AdTaskOutcome

/**
 * Run the watch-ad-get-VIP reward flow and show a message for each [AdTaskOutcome];
 * the episode page is refreshed when the reward was granted or will arrive later.
 */
internal suspend fun EpisodeViewModel.watchAdGetVipReward() {
    adTaskRewardRunner.run(AdTaskCode.WatchAdGetVip.code).collect { outcome ->
        when (outcome) {
            // Guest outcomes show no message and trigger no refresh.
            AdTaskOutcome.GuestWatched -> Unit
            is AdTaskOutcome.Granted -> {
                // Fallback text is used only when the outcome carries no message.
                poseEffect(EpisodeEffect.ShowMessage(outcome.message ?: "奖励已到账", true))
                refreshCurrentEpisodePage()
            }
            is AdTaskOutcome.Pending -> {
                // Neutral message (null) with no refresh; only Granted and TimedOut
                // refresh the page.
                poseEffect(EpisodeEffect.ShowMessage(outcome.message ?: "奖励发放中,请稍候", null))
            }
            is AdTaskOutcome.TimedOut -> {
                poseEffect(EpisodeEffect.ShowMessage(outcome.message ?: "奖励将自动到账,请稍后查看", null))
                refreshCurrentEpisodePage()
            }
            is AdTaskOutcome.Failed -> poseEffect(EpisodeEffect.ShowMessage(outcome.message, null))
        }
    }
}
