/*
 * Captures nine argument values for one of three composables and replays them when the Compose
 * runtime invokes it with a Composer and the changed bitmask. Kinds 0 and 1 call the two
 * EpisodeContentKt bottom-sheet functions and cast the title slot to String. Any other kind calls
 * rerunVerticalResolutionPanel and casts the same slot to Modifier. Because title is typed Object
 * it can hold either value, but the constructor must match the kind or the cast in invoke throws
 * ClassCastException.
 */
package app.callbacks3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalResolutionPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeContentKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * 按 kind 分派的重组回调：以 Composer 与 changed 位掩码调用对应的可组合函数，其余参数来自构造时捕获的字段。
 */
public final class ContentBuilderFunction implements Function2 {
    public final boolean expanded;
    public final List items;
    public final int selectedIndex;
    /**
     * Holds a String for kinds 0 and 1 and a Modifier for kind 2. invoke casts it back to
     * whichever type the chosen target expects.
     */
    public final Object title;
    public final boolean enabled;
    public final Function0 onAction;
    public final Function1 onSelect;
    public final int paddingStart;
    public final int paddingEnd;
    public final int kind;

    /**
     * Use this constructor only with kind 0 or 1. With any other kind, invoke casts the String
     * title to Modifier and throws, unless title is null.
     */
    public ContentBuilderFunction(boolean expanded, List items, int selectedIndex,
                                  String title, boolean enabled, Function0 onAction,
                                  Function1 onSelect, int paddingStart, int paddingEnd,
                                  int kind) {
        this.kind = kind;
        this.expanded = expanded;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.title = title;
        this.enabled = enabled;
        this.onAction = onAction;
        this.onSelect = onSelect;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
    }

    /**
     * Fixes kind at 2 and stores the Modifier in title. Its parameter order matches
     * rerunVerticalResolutionPanel, whereas the first constructor puts title and enabled before
     * the two functions.
     */
    public ContentBuilderFunction(boolean value, List dataList, int position,
                                  Function0 clickAction,
                                  Function1 transformer, Modifier modifier, boolean flag,
                                  int paddingStart, int paddingEnd) {
        this.kind = 2;
        this.expanded = value;
        this.items = dataList;
        this.selectedIndex = position;
        this.onAction = clickAction;
        this.onSelect = transformer;
        this.title = modifier;
        this.enabled = flag;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Each branch unboxes changed on its own, so a null bitmask throws NullPointerException
        // inside whichever branch runs. Kinds 0 and 1 pass identical arguments and differ only in
        // which EpisodeContentKt function they call.
        switch (kind) {
            case 0: {
                Composer c = (Composer) composer;
                int flags = (int) changed;
                return EpisodeContentKt.redrawBottomSheet(expanded, items, selectedIndex, (String) title, enabled, onAction, onSelect, paddingStart, paddingEnd, c, flags);
            }
            case 1: {
                Composer c = (Composer) composer;
                int flags = (int) changed;
                return EpisodeContentKt.rebuildBottomSheet(expanded, items, selectedIndex, (String) title, enabled, onAction, onSelect, paddingStart, paddingEnd, c, flags);
            }
            // Reached by kind 2 and by any value other than 0 or 1.
            default: {
                Composer c = (Composer) composer;
                int flags = (int) changed;
                return VerticalResolutionPanelKt.rerunVerticalResolutionPanel(expanded, items, selectedIndex, onAction, onSelect, (Modifier) title, enabled, paddingStart, paddingEnd, c, flags);
            }
        }
    }

}
