/*
 * Singleton session whose getEvents returns, on each call, a new flow that emits one Repopulate
 * event with an empty list and 0L and then completes.
 */
package com.yy.myuko.feature.danmaku.api;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * A dummy danmaku session
 */
final class EmptyDanmakuSession implements DanmakuSession {
    public static final EmptyDanmakuSession INSTANCE = new EmptyDanmakuSession();

    private EmptyDanmakuSession() {
    }

    @Override
    public Flow<DanmakuEvent> getEvents() {
        return FlowKt.flowOf(new DanmakuEvent.Repopulate(CollectionsKt.emptyList(), 0L));
    }
}
