/*
 * Wraps one MutableIntState in a one-argument Kotlin function, so several layout callbacks can
 * write into it, with lambdaId choosing the callback. Ids 0 to 2 expect an IntSize, id 5 expects
 * LayoutCoordinates, and ids 3, 4 and 6 or above expect a boxed Integer. The state is passed first
 * to some targets and last to others.
 */
package app.player.compose;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.unit.IntSize;

import com.yy.myuko.feature.videoplayer.ui.progress.MediaProgressSliderKt;
import com.yy.myuko.shared.presentation.screen.episode.component.EpisodeGridContentKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.VerticalPlayerContentKt;
import com.yy.myuko.shared.presentation.screen.film.component.FilterRowKt;

import kotlin.jvm.functions.Function1;

public final class IntSizeLambda implements Function1 {
    // Selects which lambda body invoke runs
    public final int lambdaId;
    public final MutableIntState sizeState;

    public IntSizeLambda(int i, MutableIntState mutableIntState) {
        this.lambdaId = i;
        this.sizeState = mutableIntState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Size-change and positioning handlers take the state first, while the Integer updaters
        // take it last. Any new case must follow its target's signature.
        switch (this.lambdaId) {
            case 0:
                return MediaProgressSliderKt.onSliderSizeChanged(this.sizeState, (IntSize) obj);
            case 1:
                return MediaProgressSliderKt.onLabelSizeChanged(this.sizeState, (IntSize) obj);
            case 2:
                IntSize it = (IntSize) obj;
                return FilterRowKt.onFilterRowSizeChanged(this.sizeState, it);
            case 3:
                return EpisodeGridContentKt.updateColumnCount((Integer) obj, this.sizeState);
            case 4:
                return EpisodeGridContentKt.updateItemHeight((Integer) obj, this.sizeState);
            case 5:
                return VerticalPlayerContentKt.onPlayerPositioned(this.sizeState, (LayoutCoordinates) obj);
            // Every id from 6 upward, and any negative id, runs updatePlayerHeight.
            default:
                return VerticalPlayerContentKt.updatePlayerHeight((Integer) obj, this.sizeState);
        }
    }
}
