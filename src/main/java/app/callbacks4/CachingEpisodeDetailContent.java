/*
 * Supplies a two-argument function that renders one piece of the caching-episode detail screen
 * from a stored state and action callback. invoke casts the composer, unboxes the change mask and
 * passes all four values to one of three CachingEpisodeDetailScreenKt functions picked by kind.
 */
package app.callbacks4;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.download.CachingEpisodeDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.download.CachingEpisodeDetailState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CachingEpisodeDetailContent implements Function2 {
    // selects which lambda body invoke runs
    public final int kind;

    public final CachingEpisodeDetailState state;

    /**
     * Callback forwarded to each render target; it is held here but never called here.
     */
    public final Function1 onAction;

    public CachingEpisodeDetailContent(CachingEpisodeDetailState state, Function1 onAction, int kind) {
        this.kind = kind;
        this.state = state;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        Composer composer = (Composer) p1;
        int changed = ((Number) p2).intValue();
        // Kind 0 gives the bottom bar and 1 the edit button. Any other value, such as 2 or -1,
        // gives the content body.
        switch (kind) {
            case 0:
                return CachingEpisodeDetailScreenKt.renderBottomBar(this.state, this.onAction, composer, changed);
            case 1:
                return CachingEpisodeDetailScreenKt.renderEditButton(this.state, this.onAction, composer, changed);
            default:
                return CachingEpisodeDetailScreenKt.renderContentBody(this.state, this.onAction, composer, changed);
        }
    }
}
