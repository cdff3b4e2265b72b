/*
 * Lists the stages of loading an episode's danmaku; Loaded carries a count and Error a message,
 * while the other stages carry no data.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku

sealed interface DanmakuLoadingState {
    data object Idle : DanmakuLoadingState
    data object AwaitingMetadata : DanmakuLoadingState
    data object Segmented : DanmakuLoadingState
    data object Loading : DanmakuLoadingState
    data class Loaded(val count: Int) : DanmakuLoadingState
    data class Error(val message: String) : DanmakuLoadingState
}
