package com.yy.myuko.shared.presentation.screen.episode.model;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class SpeedUiModelKt {
    /**
     * Speed multipliers in ascending order, with 1.0 as normal speed. The getter returns this same
     * list instance on every call.
     */
    private static final List<Float> PlaybackSpeedOptions = CollectionsKt.listOf(new Float[]{Float.valueOf(0.5F),
            Float.valueOf(0.75F), Float.valueOf(1.0F), Float.valueOf(1.25F), Float.valueOf(1.5F), Float.valueOf(1.75F),
            Float.valueOf(2.0F), Float.valueOf(3.0F), Float.valueOf(4.0F)});

    public static final List<Float> getPlaybackSpeedOptions() {
        return PlaybackSpeedOptions;
    }
}
