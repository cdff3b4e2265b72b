/*
 * Stores a source, a playback state and an EpisodeSelection and applies them to the current state
 * in one of three ways. Selector 0 passes a PreparedPlaySource.Ready to createPreparing, and 1
 * passes a PreparedPlaySource.Remote to applyRemoteSource, both with an AccessPending. Any other
 * value treats the source as a VideoQualityUi and calls withPreparedQuality on a
 * PlaybackState.Preparing. The state field is typed as PlaybackState, so it can hold either an
 * AccessPending or a Preparing value.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback;

import com.yy.myuko.shared.domain.playback.usecase.PreparedPlaySource;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeSelection;
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState;
import com.yy.myuko.shared.presentation.screen.episode.model.VideoQualityUi;

import kotlin.jvm.functions.Function1;

public final class PlaybackSelectionFunction implements Function1 {
    public final int variant;
    public final Object source;
    public final PlaybackState state;
    public final EpisodeSelection selection;

    /**
     * Form for the ready branch: the selector is fixed at 0 and the parameter types match what
     * case 0 casts to.
     */
    public PlaybackSelectionFunction(PreparedPlaySource.Ready ready, PlaybackState.AccessPending accessPending, EpisodeSelection episodeSelection) {
        this.variant = 0;
        this.source = ready;
        this.state = accessPending;
        this.selection = episodeSelection;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                Object obj2 = this.source;
                PlaybackState.AccessPending pending = (PlaybackState.AccessPending) this.state;
                EpisodeSelection selection = this.selection;
                PlaybackState.AccessPending current = (PlaybackState.AccessPending) obj;
                // Argument order here is source, stored state, selection, incoming state, while
                // case 1 puts the selection first.
                return PlaybackStateMachine$18$5$2$1.createPreparing((PreparedPlaySource.Ready) obj2, pending, selection, current);
            case 1:
                EpisodeSelection selection2 = this.selection;
                PreparedPlaySource.Remote source = (PreparedPlaySource.Remote) this.source;
                PlaybackState.AccessPending accessPending = (PlaybackState.AccessPending) this.state;
                PlaybackState.AccessPending current2 = (PlaybackState.AccessPending) obj;
                return PlaybackStateMachine$18$5$2$1.applyRemoteSource(selection2, source, accessPending, current2);
            default:
                EpisodeSelection selection3 = this.selection;
                VideoQualityUi source2 = (VideoQualityUi) this.source;
                PlaybackState.Preparing preparingState = (PlaybackState.Preparing) this.state;
                PlaybackState.Preparing current3 = (PlaybackState.Preparing) obj;
                return PlaybackStateMachine$18$6$2$1.withPreparedQuality(selection3, source2, preparingState, current3);
        }
    }

    /**
     * General form with the selector last. For 1 the caller must pair a Remote source with an
     * AccessPending state; for any other value, a VideoQualityUi with a Preparing state.
     */
    public PlaybackSelectionFunction(EpisodeSelection selection, Object obj, PlaybackState state, int i) {
        this.variant = i;
        this.selection = selection;
        this.source = obj;
        this.state = state;
    }
}
