/*
 * Sends a like or unlike for a danmaku through the like use case and reports the outcome only as a
 * toast, without reading or changing the screen state.
 */
package com.yy.myuko.shared.presentation.screen.episode

import arrow.core.Either
import com.freeletics.flowredux2.State
import com.yy.myuko.core.ui.foundation.widgets.toast.ToastConfig
import com.yy.myuko.core.ui.foundation.widgets.toast.ToastPosition
import com.yy.myuko.core.ui.foundation.widgets.toast.Toaster
import com.yy.myuko.core.ui.foundation.widgets.toast.succeed
import com.yy.myuko.shared.domain.danmaku.error.DanmakuError

internal class EpisodeSpecLikeDanmaku(private val viewModel: EpisodeViewModel) {
    suspend operator fun invoke(
        @Suppress("UNUSED_PARAMETER") state: State<EpisodeState.Active>,
        danmaku: EpisodeAction.LikeDanmaku
    ) {
        this.showResult(viewModel.likeDanmakuUseCase(danmakuId = danmaku.danmakuId, isUnlike = danmaku.isUnlike))
    }

    /**
     * On failure the toast shows the error's own message, and on success it shows one fixed
     * centered message for both likes and unlikes.
     */
    private fun showResult(either: Either<DanmakuError, Unit>) {
        either.fold(
            ifLeft = {
                Toaster.show(it.message)
            },
            ifRight = {
                Toaster.succeed("点赞成功", ToastConfig(position = ToastPosition.Center))
            }
        )
    }
}
