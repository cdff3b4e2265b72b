/*
 * Wraps a layout action as a no-argument callback that passes the stored EpisodeState and callback
 * to one of three functions picked by kind and returns the result.
 */
package episode;

import com.yy.myuko.shared.presentation.screen.episode.EpisodeState;
import com.yy.myuko.shared.presentation.screen.episode.layout.NarrowNormalLayoutKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.WideNormalLayoutKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class EpisodeUnitCall implements Function0 {
    // Selects which layout function invoke() delegates to.
    public final int kind;

    public final EpisodeState state;

    public final Function1 callback;

    public EpisodeUnitCall(EpisodeState state, Function1 callback, int kind) {
        this.kind = kind;
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                EpisodeState state = this.state;
                return NarrowNormalLayoutKt.switchToNextPlayer(state, callback);
            }
            case 1: {
                EpisodeState state = this.state;
                return WideNormalLayoutKt.switchToNextPlayer(state, callback);
            }
            // Every kind other than 0 or 1 reaches dismissDanmakuReport, so kind 2 and kind 8
            // behave alike; kind 1 uses the wide layout's switchToNextPlayer, not the narrow one.
            default: {
                EpisodeState state = this.state;
                return WideNormalLayoutKt.dismissDanmakuReport(state, callback);
            }
        }
    }
}
