/*
 * Captures a target object and a long time, then acts as a Kotlin Function1 that passes both, with
 * the incoming PlaybackState.Playing, to one of three static methods on separate holder classes.
 * The target's actual type depends on classId: a Playing state for 0 and 1, and a VideoQualityUi
 * for any other value.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback;

import com.yy.myuko.shared.presentation.screen.episode.PlaybackState;
import com.yy.myuko.shared.presentation.screen.episode.model.VideoQualityUi;

import kotlin.jvm.functions.Function1;

public final class PlaybackTimedLambda implements Function1 {
    // Selects which state-machine lambda body this instance forwards to.
    public final int classId;
    /**
     * This is held as Object because its type varies by classId, and a mismatched pairing only
     * fails when invoke runs, with ClassCastException.
     */
    public final Object target;
    public final long time;

    public PlaybackTimedLambda(Object obj, long j, int i) {
        this.classId = i;
        this.target = obj;
        this.time = j;
    }

    @Override
    public final Object invoke(Object obj) {
        PlaybackState.Playing playing = (PlaybackState.Playing) obj;
        return switch (this.classId) {
            case 0 -> PlaybackStateMachine$18$7$23.updatePlayingAt((PlaybackState.Playing) this.target, this.time, playing);
            case 1 -> PlaybackStateMachine$18$7$8.reducePlayingAt((PlaybackState.Playing) this.target, this.time, playing);
            default -> PlaybackStateMachine$18$7$5.applyQualityAt((VideoQualityUi) this.target, this.time, playing);
        };
    }
}
