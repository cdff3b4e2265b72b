/*
 * Models the video detail screen as a closed set of states: idle, loading one video id, a loaded
 * detail with its DetailOrigin, or an error carrying that id and a message.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.presentation.screen.episode.model.VideoDetailUiModel

// 视频详情状态模型
sealed interface VideoDetailState {
    data object Idle : VideoDetailState
    data class Loading(val videoId: String) : VideoDetailState
    data class Success(
        val detail: VideoDetailUiModel,
        val origin: DetailOrigin,
    ) : VideoDetailState

    data class Error(
        val videoId: String,
        val message: String,
    ) : VideoDetailState
}
