/*
 * A single Function1 class standing for nineteen different one-argument callbacks, picked by kind,
 * each closing over one captured value. Kind 0 hands a Boolean and a CompletableDeferred to a
 * helper. Every other kind casts the argument to EpisodeState or one of its subtypes. It then
 * passes that argument, with the captured value cast to the matching type, to an EpisodeViewModel
 * helper and returns its result. Callers must pair each kind with a captured value of the right
 * type.
 */
package com.yy.myuko.shared.presentation.screen.episode;

import com.yy.myuko.shared.domain.engagement.model.VideoEngagement;
import com.yy.myuko.shared.domain.episode.model.EpisodeItemLikeStatus;
import com.yy.myuko.shared.domain.episode.model.LikeStatus;
import com.yy.myuko.shared.presentation.screen.episode.engagement.EpisodeItemEngagementUiState;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CompletableDeferred;

public final class EpisodeSpecTransform implements Function1 {
    public final int kind;
    /**
     * Typed as Object; its real type depends on kind. For example, kind 0 needs a
     * CompletableDeferred and kind 9 a LikeStatus, and a mismatch throws ClassCastException in
     * invoke.
     */
    public final Object captured;

    /**
     * Argument order is captured value first, then kind, unlike EpisodeStateCombiner, which takes
     * kind first.
     */
    public EpisodeSpecTransform(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Unboxing to boolean means a null argument throws NullPointerException before the
                // helper runs.
                boolean bool = (Boolean) obj;
                return EpisodeViewModel$seekToForSkip$2.completeDeferred((CompletableDeferred) this.captured, bool);
            case 1:
                return EpisodeViewModel$spec$1$1$15.markDanmakuPlaybackStarted((EpisodeAction.InternalMarkDanmakuPlaybackStarted) this.captured, (EpisodeState.Active) obj);
            case 2:
                // Kinds 2 and 3 accept any EpisodeState, not just Active; kind 4 narrows to Idle
                // and the rest to Active.
                return EpisodeViewModel$spec$1$2$1.reduceLoad((EpisodeAction.Load) this.captured, (EpisodeState) obj);
            case 3:
                return EpisodeViewModel$spec$1$2$2.reduceChangeScreenActive((EpisodeAction.ChangeScreenActive) this.captured, (EpisodeState) obj);
            case 4:
                return EpisodeViewModel$spec$1$3$1.invalidateDanmakuForAccountSession((EpisodeAction.InternalDanmakuAccountSessionChanged) this.captured, (EpisodeState.Idle) obj);
            case 5:
                return EpisodeViewModel$spec$1$4$2$1.applyCastIdentity((EpisodeCastIdentity) this.captured, (EpisodeState.Active) obj);
            case 6:
                return EpisodeViewModel$spec$1$4$22.applyRecommendations((EpisodeAction.SetRecommendations) this.captured, (EpisodeState.Active) obj);
            case 7:
                return EpisodeViewModel$spec$1$4$49.withMergedOrigin((VideoDetailState.Success) this.captured, (EpisodeState.Active) obj);
            case 8:
                return EpisodeViewModel$spec$1$4$52.withVideoDetailEngagement((VideoEngagement) this.captured, (EpisodeState.Active) obj);
            // Kinds 9 and 10 call two methods of the same helper class: 9 passes a LikeStatus, 10
            // a LikeUiState.
            case 9:
                return EpisodeViewModel$spec$1$4$53.withToggleVideoLikeResult((LikeStatus) this.captured, (EpisodeState.Active) obj);
            case 10:
                return EpisodeViewModel$spec$1$4$53.withToggleVideoLikeError((LikeUiState) this.captured, (EpisodeState.Active) obj);
            case 11:
                return EpisodeViewModel$spec$1$4$54.applyEpisodeItemEngagement((EpisodeItemEngagementUiState) this.captured, (EpisodeState.Active) obj);
            case 12:
                return EpisodeViewModel$spec$1$4$55.applyToggleEpisodeItemLikeResult((EpisodeItemLikeStatus) this.captured, (EpisodeState.Active) obj);
            case 13:
                return EpisodeViewModel$spec$1$4$56.applyToggleFavoriteError((FavoriteUiState) this.captured, (EpisodeState.Active) obj);
            case 14:
                return EpisodeViewModel$spec$1$4$59.openDanmakuReport((EpisodeAction.OpenDanmakuReport) this.captured, (EpisodeState.Active) obj);
            case 15:
                return EpisodeViewModel$spec$1$4$61.selectDanmakuReportReason((EpisodeAction.SelectDanmakuReportReason) this.captured, (EpisodeState.Active) obj);
            case 16:
                return EpisodeViewModel$spec$1$4$62.changeDanmakuReportDetail((EpisodeAction.ChangeDanmakuReportDetail) this.captured, (EpisodeState.Active) obj);
            case 17:
                return EpisodeViewModel$spec$1$4$63.changeDanmakuReportBlockUser((EpisodeAction.ChangeDanmakuReportBlockUser) this.captured, (EpisodeState.Active) obj);
            // Kind 18, any higher kind and any negative kind end here and expect a
            // DanmakuReportUiState.
            default:
                return EpisodeViewModel$spec$1$4$64.applyDanmakuReportState((DanmakuReportUiState) this.captured, (EpisodeState.Active) obj);
        }
    }
}
