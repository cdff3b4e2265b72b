/*
 * Wraps three updates of EpisodeState.Active that need no stored data. invoke casts its argument
 * to Active and passes it to withReadyPhase for selector 0, to withPendingPlayRequest for 1, and
 * to withoutPendingPlayRequest for any other value.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine;

import com.yy.myuko.shared.presentation.screen.episode.EpisodeState;

import kotlin.jvm.functions.Function1;

public final class ActiveStateFunction implements Function1 {
    public final int variant;

    /**
     * Only the selector is stored; all data comes from the Active state handed to invoke.
     */
    public ActiveStateFunction(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                EpisodeState.Active active = (EpisodeState.Active) obj;
                return AdGatePlaybackCoordinatorKt$installAdGatePlaybackCoordinator$2.withReadyPhase(active);
            case 1:
                EpisodeState.Active active2 = (EpisodeState.Active) obj;
                return AdGatePlaybackCoordinatorKt$installAdGatePlaybackCoordinator$3.withPendingPlayRequest(active2);
            default:
                EpisodeState.Active active3 = (EpisodeState.Active) obj;
                return AdGatePlaybackCoordinatorKt$installAdGatePlaybackCoordinator$5$1.withoutPendingPlayRequest(active3);
        }
    }
}
