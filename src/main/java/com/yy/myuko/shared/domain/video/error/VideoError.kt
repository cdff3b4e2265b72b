/*
 * Defines a closed set of video-domain errors, each exposing a user-facing message built from its
 * constructor values.
 */
package com.yy.myuko.shared.domain.video.error

import com.yy.myuko.business.base.error.GenericError

/**
 * Video 模块领域错误（sealed 子类型）。
 */
sealed class VideoError(val message: String) {
    /**
     * Passes the wrapped GenericError's message through unchanged.
     */
    data class Generic(val error: GenericError) : VideoError(error.message)
    data object NoAvailablePlayers : VideoError("暂无可用播放源")
    data class LoadFailed(val reason: String) : VideoError("加载视频详情失败：$reason")
    data class VideoNotFound(val videoId: String) : VideoError("视频ID: $videoId 不存在")
    data class VipOnly(val contentType: String) : VideoError("该${contentType}为 VIP 专属，请先开通会员")
}
