/*
 * Adapts EpisodeViewModel.getDanmakuHostState into a plain (String, Int) function, so callers can
 * look up danmaku host state without depending on the view model type.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.feature.danmaku.ui.DanmakuHostState

/**
 * 按 (episodeName, episodeNum) 从 ViewModel 取弹幕宿主状态的函数对象。
 */
internal class DanmakuHostStateLookup(
    private val receiver: EpisodeViewModel,
) : Function2<String, Int, DanmakuHostState> {
    override fun invoke(name: String, num: Int): DanmakuHostState {
        return receiver.getDanmakuHostState(
            name,
            num
        )
    }
}
