/*
 * Saves playback progress as play history by passing the input straight to the repository. The
 * class and invoke are open, so a subclass can override the call.
 */
package com.yy.myuko.shared.domain.playback.usecase

import arrow.core.Either
import com.yy.myuko.shared.domain.playhistory.PlayHistoryRepository
import com.yy.myuko.shared.domain.playhistory.error.PlayHistoryError
import com.yy.myuko.shared.domain.playhistory.model.SavePlayHistoryInput

/**
 * 上报播放进度：写入播放历史。
 */
open class ReportPlaybackProgressUseCase(
    private val playHistoryRepository: PlayHistoryRepository,
) {
    open suspend operator fun invoke(input: SavePlayHistoryInput): Either<PlayHistoryError, Unit> =
        playHistoryRepository.saveHistory(input)
}
