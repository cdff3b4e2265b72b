/*
 * Holds no captured data: kind alone chooses one of fourteen EpisodeViewModel helpers. invoke
 * passes its argument straight through, cast to EpisodeState.Active for most kinds. Since only the
 * final kind is stored, an instance behaves the same on every call and can be reused wherever that
 * function is needed.
 */
package com.yy.myuko.shared.presentation.screen.episode;

import kotlin.jvm.functions.Function1;

public final class EpisodeStateSelector implements Function1 {
    public final int kind;

    public EpisodeStateSelector(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kinds 0 and 6 reach dismissDanmakuReport methods on two different helper classes; they
        // are separate branches.
        switch (this.kind) {
            case 0:
                return EpisodeViewModel$spec$1$1$1.dismissDanmakuReport((EpisodeState.Active) obj);
            case 1:
                return EpisodeViewModel$spec$1$1$3$1.markAdGateReady((EpisodeState.Active) obj);
            case 2:
                return EpisodeViewModel$spec$1$1$3$1.markInterstitialDone((EpisodeState.Active) obj);
            case 3:
                return EpisodeViewModel$spec$1$1$5$1.applyActiveUpdate((EpisodeState.Active) obj);
            case 4:
                return EpisodeViewModel$spec$1$4$20$2$1.clearPendingStyleTagDetail((EpisodeState.Active) obj);
            case 5:
                return EpisodeViewModel$spec$1$4$5.withCastCleared((EpisodeState.Active) obj);
            case 6:
                return EpisodeViewModel$spec$1$4$60.dismissDanmakuReport((EpisodeState.Active) obj);
            // Kinds 7, 8 and 9 map to the third, first and second updates of one class, so kind
            // order does not follow the helper names.
            case 7:
                return EpisodeViewModel$spec$1$4$67.applyThirdUpdate((EpisodeState.Active) obj);
            case 8:
                return EpisodeViewModel$spec$1$4$67.applyFirstUpdate((EpisodeState.Active) obj);
            case 9:
                return EpisodeViewModel$spec$1$4$67.applySecondUpdate((EpisodeState.Active) obj);
            case 10:
                return EpisodeViewModel$spec$1$4$69.reduceSelectTab((EpisodeState.Active) obj);
            // Kinds 11 and 12 take an ActivePlayerSession rather than a state and return the
            // helper's result unchanged.
            case 11:
                return EpisodeViewModel$spec$1$4$7$2$1.playbackStateFlow((ActivePlayerSession) obj);
            case 12:
                return EpisodeViewModel$spec$1$4$7$2$1.mediaPropertiesFlow((ActivePlayerSession) obj);
            // Kind 13 and any unlisted value select reduceSetAutoPlay.
            default:
                return EpisodeViewModel$spec$1$4$70.reduceSetAutoPlay((EpisodeState.Active) obj);
        }
    }
}
