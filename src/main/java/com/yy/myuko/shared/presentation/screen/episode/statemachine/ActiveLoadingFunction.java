/*
 * Packs the inputs for one of four updates of EpisodeState.Active into a single Function1. The
 * constructor stores an int selector and three values. Each invoke casts its argument to Active
 * and passes it, with the stored values, to one helper. Selector 0 goes to the play-catalog helper
 * withSuccessAndPlayback, while 1, 2 and every other value go to the video-detail helpers for
 * remote-only, local-only and local-first outcomes. All four fields are final, so one instance can
 * be invoked repeatedly with different Active states and always supplies the same stored inputs.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine;

import com.yy.myuko.shared.domain.video.usecase.DetailLoadOutcome;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeState;
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState;
import com.yy.myuko.shared.presentation.screen.episode.model.PlayCatalogUiModel;

import kotlin.jvm.functions.Function1;

public final class ActiveLoadingFunction implements Function1 {
    public final int variant;
    public final Object payload;
    public final String text;
    public final Object extra;

    /**
     * Parameter order differs from field order: the string comes second but lands in text, while
     * the third and fourth arguments become payload and extra. Their runtime types must match what
     * the chosen selector casts them to, or invoke throws ClassCastException.
     */
    public ActiveLoadingFunction(int i, String str, Object obj, Object obj2) {
        this.variant = i;
        this.payload = obj;
        this.text = str;
        this.extra = obj2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                PlayCatalogUiModel playCatalogModel = (PlayCatalogUiModel) this.payload;
                String requestedVideoId = this.text;
                PlaybackState playback = (PlaybackState) this.extra;
                EpisodeState.Active active = (EpisodeState.Active) obj;
                return PlayCatalogStateMachineKt$startPlayCatalogLoadingForActive$2.withSuccessAndPlayback(playCatalogModel, requestedVideoId, playback, active);
            case 1:
                DetailLoadOutcome.RemoteOnly remote = (DetailLoadOutcome.RemoteOnly) this.payload;
                String authorFallback = this.text;
                String str = (String) this.extra;
                EpisodeState.Active active2 = (EpisodeState.Active) obj;
                return VideoDetailStateMachineKt$startVideoDetailLoadingForActive$1.applyRemoteOnlyDetail(remote, authorFallback, str, active2);
            case 2:
                DetailLoadOutcome.LocalOnly localOnly = (DetailLoadOutcome.LocalOnly) this.payload;
                String authorFallback2 = this.text;
                String str2 = (String) this.extra;
                EpisodeState.Active active3 = (EpisodeState.Active) obj;
                return VideoDetailStateMachineKt$startVideoDetailLoadingForActive$1.applyLocalOnlyDetail(localOnly, authorFallback2, str2, active3);
            // The default branch covers selector 3 and every value outside 0 to 2, so an
            // unexpected selector is handled as a local-first outcome and fails on the cast unless
            // payload really is a LocalFirst.
            default:
                DetailLoadOutcome.LocalFirst localFirst = (DetailLoadOutcome.LocalFirst) this.payload;
                String authorFallback3 = this.text;
                String str3 = (String) this.extra;
                EpisodeState.Active active4 = (EpisodeState.Active) obj;
                return VideoDetailStateMachineKt$startVideoDetailLoadingForActive$1.applyLocalFirstDetail(localFirst, authorFallback3, str3, active4);
        }
    }
}
