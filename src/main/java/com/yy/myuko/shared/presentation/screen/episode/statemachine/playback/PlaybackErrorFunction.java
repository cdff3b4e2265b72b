/*
 * Stores an EpisodeSelection and a PlaybackError and combines them with the current playback
 * state. Selector 0 expects a PlaybackState.Idle and calls toErrorSource. Any other selector
 * expects a PlaybackState.AccessPending and calls createSourceError.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback;

import com.yy.myuko.shared.domain.playback.error.PlaybackError;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeSelection;
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState;

import kotlin.jvm.functions.Function1;

public final class PlaybackErrorFunction implements Function1 {
    public final int variant;
    public final PlaybackError error;
    public final EpisodeSelection selection;

    /**
     * Constructor order is selection, error, selector. Both stored values reach the helper
     * unchanged on every invoke, so only the incoming state varies between calls.
     */
    public PlaybackErrorFunction(EpisodeSelection episodeSelection, PlaybackError playbackError, int i) {
        this.variant = i;
        this.selection = episodeSelection;
        this.error = playbackError;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                EpisodeSelection resolvedSelection = this.selection;
                PlaybackError error = this.error;
                PlaybackState.Idle current = (PlaybackState.Idle) obj;
                return PlaybackStateMachine$18$3$1.toErrorSource(resolvedSelection, error, current);
            default:
                EpisodeSelection selection = this.selection;
                PlaybackError error2 = this.error;
                PlaybackState.AccessPending current2 = (PlaybackState.AccessPending) obj;
                return PlaybackStateMachine$18$5$2$1.createSourceError(selection, error2, current2);
        }
    }
}
