package com.yy.myuko.feature.danmaku.api;

import kotlinx.coroutines.flow.Flow;

/**
 * A running session of a danmaku
 */
public interface DanmakuSession {
    /**
     * Flow of [DanmakuEvent] representing upcoming actions by the danmaku.
     * 正在运行的弹幕会话
     */
    Flow<DanmakuEvent> getEvents();
}
