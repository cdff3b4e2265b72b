/*
 * Defers one of three episode-state updates that need a requested video id and one result object.
 * invoke casts its argument to EpisodeState.Active and forwards text, payload and that state to
 * one helper. Selector 0 passes a PlayCatalogUiModel to withSuccess, and 1 passes a PlaybackError
 * to withPlaybackError. Any other value passes a VideoError to applyLoadError.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine;

import com.yy.myuko.shared.domain.playback.error.PlaybackError;
import com.yy.myuko.shared.domain.video.error.VideoError;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeState;
import com.yy.myuko.shared.presentation.screen.episode.model.PlayCatalogUiModel;

import kotlin.jvm.functions.Function1;

public final class PlayCatalogFunction implements Function1 {
    public final int variant;
    public final Object payload;
    public final String text;

    /**
     * Fixes the selector at 0, so this form serves only the success branch and payload must be a
     * PlayCatalogUiModel.
     */
    public PlayCatalogFunction(PlayCatalogUiModel playCatalogUiModel, String str) {
        this.variant = 0;
        this.payload = playCatalogUiModel;
        this.text = str;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String requestedVideoId;
        switch (this.variant) {
            case 0:
                requestedVideoId = this.text;
                EpisodeState.Active active = (EpisodeState.Active) obj;
                return PlayCatalogStateMachineKt$startPlayCatalogLoadingForActive$2.withSuccess((PlayCatalogUiModel) this.payload, requestedVideoId, active);
            case 1:
                requestedVideoId = this.text;
                EpisodeState.Active active2 = (EpisodeState.Active) obj;
                return PlayCatalogStateMachineKt$startPlayCatalogLoadingForActive$2.withPlaybackError(requestedVideoId, (PlaybackError) this.payload, active2);
            default:
                requestedVideoId = this.text;
                EpisodeState.Active active3 = (EpisodeState.Active) obj;
                return VideoDetailStateMachineKt$startVideoDetailLoadingForActive$1.applyLoadError(requestedVideoId, (VideoError) this.payload, active3);
        }
    }

    /**
     * General form with the selector last. The caller must supply a payload of the matching type,
     * a PlaybackError for 1 or a VideoError for any other value, because invoke casts it without
     * checking.
     */
    public PlayCatalogFunction(String str, Object obj, int i) {
        this.variant = i;
        this.text = str;
        this.payload = obj;
    }
}
