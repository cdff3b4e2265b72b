package com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku

import com.yy.myuko.feature.danmaku.config.DanmakuConfig
import com.yy.myuko.shared.domain.danmaku.error.DanmakuBlockedWordsError
import com.yy.myuko.shared.domain.danmaku.model.DanmakuConfigMutation

/** What the danmaku sub-machine asks of the screen: the render hosts, the stored settings, messages. */
sealed interface DanmakuEffect {
    data class ApplyConfig(val config: DanmakuConfig) : DanmakuEffect

    data object ClearDanmakuHost : DanmakuEffect

    data class RemoveDanmakuFromHost(val danmakuId: String) : DanmakuEffect

    data object RefreshBlockedWords : DanmakuEffect

    data class PersistMutation(val mutation: DanmakuConfigMutation) : DanmakuEffect

    data class ShowBlockedWordsError(val error: DanmakuBlockedWordsError) : DanmakuEffect

    data class ShowBlockedWordAdded(val word: String) : DanmakuEffect
}
