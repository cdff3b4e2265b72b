/*
 * Binds a PlayerFastSkipState to a two-float callback and forwards each pair of floats, together
 * with the state, to one of two static targets chosen by the index.
 */
package app.ui.callbacks;

import com.yy.myuko.feature.videoplayer.ui.gesture.FastSkipStateKt;
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerFastSkipState;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.VerticalPlayerContentKt;

import kotlin.jvm.functions.Function2;

public final class FastSkipAdapter implements Function2 {
    public final int index;
    public final PlayerFastSkipState state;

    public FastSkipAdapter(PlayerFastSkipState playerFastSkipState, int i) {
        this.index = i;
        this.state = playerFastSkipState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Index 0 goes to FastSkipStateKt and every other index to the vertical player's drag
        // target. Both branches unbox Floats, so a null argument throws.
        switch (this.index) {
            case 0:
                return FastSkipStateKt.updateFastSkip(this.state, ((Float) obj).floatValue(), ((Float) obj2).floatValue());
            default:
                return VerticalPlayerContentKt.onFastSkipDrag(this.state, ((Float) obj).floatValue(), ((Float) obj2).floatValue());
        }
    }
}
