/*
 * Bundles four stored values with a selector so that a later update can combine them with the
 * current playback state. Selector 0 passes them with a PlaybackState.Preparing to
 * toAwaitingLogin. Selectors 1, 2 and 3 hand them, with a PlaybackState.Playing, to
 * applyResolvedSeek, applySeekResult or applyCoordinatedSeekResult. Any other value passes a
 * quality-selection outcome and a Playing state to toAccessPending. The meaning of first to fourth
 * therefore changes by selector, and each branch casts them to its own types.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback;

import com.yy.myuko.feature.videoplayer.player.Playable;
import com.yy.myuko.feature.videoplayer.player.SeekConfirmationResult;
import com.yy.myuko.shared.presentation.screen.episode.ContinueWatchingResolution;
import com.yy.myuko.shared.presentation.screen.episode.ContinueWatchingSeekRequest;
import com.yy.myuko.shared.presentation.screen.episode.CoordinatedPlaybackSeekRequest;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeSelection;
import com.yy.myuko.shared.presentation.screen.episode.PlaybackLoginRequest;
import com.yy.myuko.shared.presentation.screen.episode.PlaybackQualitySelectionOutcome;
import com.yy.myuko.shared.presentation.screen.episode.PlaybackQualitySelectionRequest;
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState;
import com.yy.myuko.shared.presentation.screen.episode.model.VideoQualityUi;

import kotlin.jvm.functions.Function1;

public final class PlaybackSeekFunction implements Function1 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Fields keep constructor order, with the selector last. Each slot needs the type the chosen
     * branch casts it to: for selector 2 that is an EpisodeSelection, a
     * ContinueWatchingResolution.ReadyToSeek, a ContinueWatchingSeekRequest and a
     * SeekConfirmationResult.
     */
    public PlaybackSeekFunction(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.variant = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // The stored third slot and the incoming argument are both Preparing values, and
                // toAwaitingLogin receives both, the stored one before the login request and the
                // incoming one last.
                PlaybackLoginRequest loginRequest = (PlaybackLoginRequest) this.fourth;
                PlaybackState.Preparing current = (PlaybackState.Preparing) obj;
                VideoQualityUi preparingQuality = (VideoQualityUi) this.second;
                PlaybackState.Preparing preparingState = (PlaybackState.Preparing) this.third;
                return PlaybackStateMachine$18$6$2$1.toAwaitingLogin((EpisodeSelection) this.first, preparingQuality, preparingState, loginRequest, current);
            case 1:
                PlaybackState.Playing current2 = (PlaybackState.Playing) obj;
                Playable playable = (Playable) this.second;
                Long l = (Long) this.third;
                // The fourth slot holds the PlaybackStateMachine itself, passed through to
                // applyResolvedSeek after the Playable and the stored Long.
                return PlaybackStateMachine$18$7$12$2$1.applyResolvedSeek((EpisodeSelection) this.first, playable, l, (PlaybackStateMachine) this.fourth, current2);
            case 2:
                PlaybackState.Playing current3 = (PlaybackState.Playing) obj;
                ContinueWatchingResolution.ReadyToSeek readyToSeek = (ContinueWatchingResolution.ReadyToSeek) this.second;
                ContinueWatchingSeekRequest request = (ContinueWatchingSeekRequest) this.third;
                return PlaybackStateMachine$18$7$14$2$1.applySeekResult((EpisodeSelection) this.first, readyToSeek, request, (SeekConfirmationResult) this.fourth, current3);
            case 3:
                PlaybackState.Playing current4 = (PlaybackState.Playing) obj;
                ContinueWatchingResolution.AwaitingCoordinatedSeek awaitingSeek = (ContinueWatchingResolution.AwaitingCoordinatedSeek) this.second;
                CoordinatedPlaybackSeekRequest request2 = (CoordinatedPlaybackSeekRequest) this.third;
                return PlaybackStateMachine$18$7$16$2$1.applyCoordinatedSeekResult((EpisodeSelection) this.first, awaitingSeek, request2, (SeekConfirmationResult) this.fourth, current4);
            default:
                PlaybackState.Playing current5 = (PlaybackState.Playing) obj;
                // This order differs from the other branches: the quality-selection outcome sits
                // in first and no EpisodeSelection is stored. Any selector above 3 lands here.
                return PlaybackStateMachine$18$7$22$2$1.toAccessPending((PlaybackQualitySelectionOutcome) this.first, (PlaybackQualitySelectionRequest) this.second, (Long) this.third, (PlaybackLoginRequest) this.fourth, current5);
        }
    }
}
