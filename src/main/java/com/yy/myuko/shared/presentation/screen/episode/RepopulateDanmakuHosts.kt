package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.feature.danmaku.ui.DanmakuHostState
import com.yy.myuko.feature.danmaku.ui.DanmakuPresentation

// Clears every host by repopulating it with no presentations at position 0.
internal suspend fun repopulateDanmakuHosts(hosts: List<DanmakuHostState>) {
    for (host in hosts) {
        // Hosts are cleared one after another, so a suspension on one delays the rest.
        host.repopulate(
            emptyList<DanmakuPresentation>(),
            0L,
        )
    }
}
