/*
 * Provides updates that store nothing but the selector. Selectors 0 and 1 pass an
 * EpisodeState.Active to two login-recovery updateActive helpers. Selectors 2 and 3 pass a
 * PlaybackState.Error to retryFromError or resetToIdle. Any other value passes a
 * PlaybackState.Error.VipRequired to recoverFromVipRequired.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback;

import com.yy.myuko.shared.presentation.screen.episode.EpisodeState;
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState;

import kotlin.jvm.functions.Function1;

public final class PlaybackActiveFunction implements Function1 {
    public final int variant;

    public PlaybackActiveFunction(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                EpisodeState.Active active = (EpisodeState.Active) obj;
                return PlaybackLoginRecoveryStateMachineKt$installPlaybackLoginRecovery$1.updateActive(active);
            case 1:
                EpisodeState.Active active2 = (EpisodeState.Active) obj;
                return PlaybackLoginRecoveryStateMachineKt$installPlaybackLoginRecovery$6$1.updateActive(active2);
            case 2:
                PlaybackState.Error current = (PlaybackState.Error) obj;
                return PlaybackStateMachine$18$8$2.retryFromError(current);
            case 3:
                PlaybackState.Error current2 = (PlaybackState.Error) obj;
                return PlaybackStateMachine$18$8$3.resetToIdle(current2);
            // The default branch casts more narrowly than cases 2 and 3. An Error that is not
            // VipRequired fails here, so the default selector fits only once the state is known to
            // be VipRequired.
            default:
                PlaybackState.Error.VipRequired current3 = (PlaybackState.Error.VipRequired) obj;
                return PlaybackStateMachine$18$9$1.recoverFromVipRequired(current3);
        }
    }
}
