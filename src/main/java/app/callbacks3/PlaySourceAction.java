/*
 * Turns a click on a play source item into a zero-argument callback that hands the captured
 * onClick and item to one of two handlers and returns that handler's result.
 */
package app.callbacks3;

import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalPlaySourcePanelItem;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalPlaySourcePanelKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.PlaySourceSelectorKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// selector: 0=play source selector  1=vertical play source panel
public final class PlaySourceAction implements Function0 {
    public final int selector;
    public final Function1 onClick;
    public final VerticalPlaySourcePanelItem item;

    public PlaySourceAction(Function1 onClick, VerticalPlaySourcePanelItem item, int selector) {
        this.selector = selector;
        this.onClick = onClick;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        // Only 0 reaches the play source selector handler; 1 and any other value go to the
        // vertical panel.
        switch (selector) {
            case 0:
                return PlaySourceSelectorKt.selectPlaySource(onClick, item);
            default:
                return VerticalPlaySourcePanelKt.selectPlayerItem(onClick, item);
        }
    }
}
