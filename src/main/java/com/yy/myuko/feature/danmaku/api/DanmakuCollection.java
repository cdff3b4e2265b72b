package com.yy.myuko.feature.danmaku.api;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.time.Duration;

import kotlinx.coroutines.flow.Flow;

/**
 * Collection of danmaku outlines prepared to be started at specified point
 */
public interface DanmakuCollection {
    /**
     * Start the danmaku at [subtitleTimeline] , with [frames]
     *
     * @return [DanmakuSession] representing the started session
     */
    DanmakuSession at(Flow<Duration> subtitleTimeline, Function0<Float> frames, Flow<? extends List<String>> updatedConfig);
}
