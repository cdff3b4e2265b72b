/*
 * Casts its argument to EpisodeState.Active once, before the switch. It then passes that state,
 * with two captured values, to one of four EpisodeViewModel helpers chosen by kind. The captured
 * values are untyped, so callers must pair kind with matching types.
 */
package com.yy.myuko.shared.presentation.screen.episode;

import com.yy.myuko.shared.domain.video.model.VideoDetailWithPlayers;
import com.yy.myuko.shared.presentation.screen.episode.model.VideoDetailUiModel;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class EpisodeStateCombiner implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public EpisodeStateCombiner(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        // The cast runs for every kind, so a non-Active argument fails with ClassCastException
        // before any branch is picked.
        EpisodeState.Active active = (EpisodeState.Active) obj;
        switch (i) {
            case 0:
                return EpisodeViewModel$spec$1$4$20$2$1.applyStyleTags((VideoDetailState.Success) this.first, (List) this.second, active);
            case 1:
                return EpisodeViewModel$spec$1$4$47.withLoadingDetail((VideoDetailState.Error) this.first, (EpisodeSelection) this.second, active);
            case 2:
                return EpisodeViewModel$spec$1$4$48.withPlayCatalogLoading((PlayCatalogState.Loading) this.first, (EpisodeSelection) this.second, active);
            // Kind 3 and any value outside 0 to 2 expect a VideoDetailUiModel and a
            // VideoDetailWithPlayers.
            default:
                return EpisodeViewModel$spec$1$4$49.withMergedRemoteDetail((VideoDetailUiModel) this.first, (VideoDetailWithPlayers) this.second, active);
        }
    }
}
