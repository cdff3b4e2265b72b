package com.yy.myuko.shared.domain.video.usecase

import arrow.core.Either
import com.yy.myuko.shared.domain.video.error.VideoError
import com.yy.myuko.shared.domain.video.model.VideoDetailWithPlayers

/**
 * 详情加载结果
 */
sealed interface DetailLoadOutcome {
    /** 仅有远端结果 */
    data class RemoteOnly(val detail: VideoDetailWithPlayers) : DetailLoadOutcome

    /** 仅有本地结果 */
    data class LocalOnly(val detail: VideoDetailWithPlayers) : DetailLoadOutcome

    /**
     * 本地优先：先给出本地数据，远端结果通过 fetchRemote 拉取
     */
    data class LocalFirst(
        val local: VideoDetailWithPlayers,
        val fetchRemote: suspend () -> Either<VideoError, VideoDetailWithPlayers>
    ) : DetailLoadOutcome
}
