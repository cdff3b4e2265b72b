/*
 * Wraps one of four layout calls as a no-argument callback: invoke() hands the stored key, content
 * callback and EpisodeState to a function in NarrowNormalLayoutKt or WideNormalLayoutKt and
 * returns that function's result unchanged. kind is fixed at construction, so repeated calls on
 * one instance always reach the same function.
 */
package episode;

import com.yy.myuko.shared.presentation.screen.episode.EpisodeState;
import com.yy.myuko.shared.presentation.screen.episode.layout.NarrowNormalLayoutKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.WideNormalLayoutKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class EpisodeLayoutCall implements Function0 {
    // Selects which layout function invoke() delegates to.
    public final int kind;

    public final String key;

    public final Function2 content;

    public final EpisodeState state;

    public EpisodeLayoutCall(String key, Function2 content, EpisodeState state, int kind) {
        this.kind = kind;
        this.key = key;
        this.content = content;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                EpisodeState state = this.state;
                return NarrowNormalLayoutKt.submitEpisodeNumber(key, content, state);
            }
            case 1: {
                EpisodeState state = this.state;
                return NarrowNormalLayoutKt.confirmEpisodeNumber(key, content, state);
            }
            case 2: {
                EpisodeState state = this.state;
                return WideNormalLayoutKt.downloadEpisodeFromList(key, content, state);
            }
            // Every kind other than 0, 1 or 2, negatives included, ends here, so kind 3 and kind 9
            // both call downloadEpisode.
            default: {
                EpisodeState state = this.state;
                return WideNormalLayoutKt.downloadEpisode(key, content, state);
            }
        }
    }
}
