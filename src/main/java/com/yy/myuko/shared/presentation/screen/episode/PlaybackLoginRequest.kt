package com.yy.myuko.shared.presentation.screen.episode

/**
 * One request to retry playback after login. A new request takes the next generation, so a late
 * finish of an older request can be told apart from the current one.
 *
 * @property generation 请求代际。
 * @property retry 登录后要重试的动作。
 */
data class PlaybackLoginRequest(
    val generation: Long,
    val retry: PlaybackLoginRetry,
)
