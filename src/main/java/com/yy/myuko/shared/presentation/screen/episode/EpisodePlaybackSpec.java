/*
 * Takes an EpisodeState.Active and returns the result of one of three EpisodeViewModel helpers,
 * chosen by kind. Each constructor fixes kind and captures an action, a detail, a catalog and a
 * page-from string. invoke casts these untyped fields back to the types that kind implies. The
 * second constructor always uses kind 0. The first takes any kind with a playback intent.
 */
package com.yy.myuko.shared.presentation.screen.episode;

import com.yy.myuko.shared.presentation.screen.episode.model.PlayCatalogUiModel;
import com.yy.myuko.shared.presentation.screen.episode.model.VideoDetailUiModel;

import kotlin.jvm.functions.Function1;

public final class EpisodePlaybackSpec implements Function1 {
    public final int kind;
    /**
     * Holds a VideoDetailState.Success for kind 0 and a VideoDetailUiModel for other kinds; the
     * field is Object so one class can carry both.
     */
    public final Object detail;
    /**
     * Holds an EpisodeSelection for kind 0 and a PlayCatalogUiModel for other kinds.
     */
    public final Object catalog;
    public final String logPageFrom;
    /**
     * invoke casts this to PlayCatalogState.Error for kind 0,
     * EpisodeAction.InternalCodecLineSwitch for kind 1 and EpisodeAction.SelectPlayer for any
     * other kind.
     */
    public final Object action;

    /**
     * The intent's runtime type must match the cast the chosen kind makes in invoke: kind 1 needs
     * an InternalCodecLineSwitch and other non-zero kinds a SelectPlayer. A mismatch fails with
     * ClassCastException when the function runs.
     */
    public EpisodePlaybackSpec(EpisodeAction.PlaybackIntent playbackIntent, VideoDetailUiModel videoDetailUiModel, PlayCatalogUiModel playCatalogUiModel, String logPageFrom, int i) {
        this.kind = i;
        this.action = playbackIntent;
        this.detail = videoDetailUiModel;
        this.catalog = playCatalogUiModel;
        this.logPageFrom = logPageFrom;
    }

    /**
     * Always sets kind 0, so invoke routes these four values to withLoadingPlayCatalog.
     */
    public EpisodePlaybackSpec(PlayCatalogState.Error error, String str, VideoDetailState.Success success, EpisodeSelection episodeSelection) {
        this.kind = 0;
        this.action = error;
        this.logPageFrom = str;
        this.detail = success;
        this.catalog = episodeSelection;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                EpisodeState.Active active = (EpisodeState.Active) obj;
                String logPageFrom = this.logPageFrom;
                VideoDetailState.Success detail = (VideoDetailState.Success) this.detail;
                return EpisodeViewModel$spec$1$4$47.withLoadingPlayCatalog((PlayCatalogState.Error) this.action, logPageFrom, detail, (EpisodeSelection) this.catalog, active);
            case 1:
                String logPageFrom2 = this.logPageFrom;
                EpisodeState.Active active2 = (EpisodeState.Active) obj;
                VideoDetailUiModel videoDetailUiModel = (VideoDetailUiModel) this.detail;
                return EpisodeViewModel$spec$1$4$50.withCodecLineSwitchLoading((EpisodeAction.InternalCodecLineSwitch) this.action, videoDetailUiModel, (PlayCatalogUiModel) this.catalog, logPageFrom2, active2);
            // Every kind other than 0 and 1 lands here.
            default:
                EpisodeState.Active active3 = (EpisodeState.Active) obj;
                VideoDetailUiModel videoDetailUiModel2 = (VideoDetailUiModel) this.detail;
                return EpisodeViewModel$spec$1$4$51.withPlayerSwitchLoading((EpisodeAction.SelectPlayer) this.action, videoDetailUiModel2, (PlayCatalogUiModel) this.catalog, this.logPageFrom, active3);
        }
    }
}
