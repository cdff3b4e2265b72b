/*
 * Captures the arguments of a vertical panel's option list so Compose can invoke it again with
 * only a Composer and an Integer. The list, selected index, selection callback, modifier, item
 * width bounds, enabled flag and two heights are forwarded unchanged. classId picks the list
 * function or its content function.
 */
package app.presentation.panel;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalPanelComponentsKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * 按 classId 以捕获的参数重组竖屏面板中的选项列表。
 */
public final class PanelListComposable implements Function2 {
    public final int classId;
    public final List items;
    public final int selectedIndex;
    public final Function1 onSelect;
    public final Modifier modifier;
    /**
     * The two width bounds are adjacent floats, so swapping them compiles but inverts the bounds.
     */
    public final float minItemWidth;
    public final float maxItemWidth;
    public final boolean enabled;
    /**
     * Here maxHeight is stored and passed before minHeight, the reverse of
     * PanelComponentsComposable, so keep that order when editing either class.
     */
    public final int maxHeight;
    public final int minHeight;

    public PanelListComposable(List list, int i, Function1 function1, Modifier modifier, float f, float f2, boolean z, int i2, int i3, int i4) {
        // classId is the final constructor argument.
        this.classId = i4;
        this.items = list;
        this.selectedIndex = i;
        this.onSelect = function1;
        this.modifier = modifier;
        this.minItemWidth = f;
        this.maxItemWidth = f2;
        this.enabled = z;
        this.maxHeight = i2;
        this.minHeight = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // The items list is passed by reference, so any later change its owner makes to it
                // is seen by subsequent invocations.
                return VerticalPanelComponentsKt.recomposeOptionList(this.items, this.selectedIndex, this.onSelect, this.modifier, this.minItemWidth, this.maxItemWidth, this.enabled, this.maxHeight, this.minHeight, composer, intValue);
            }
            
            // Any classId other than 0 renders the list content with the same arguments.
            default: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                return VerticalPanelComponentsKt.recomposeOptionListContent(this.items, this.selectedIndex, this.onSelect, this.modifier, this.minItemWidth, this.maxItemWidth, this.enabled, this.maxHeight, this.minHeight, composer, intValue);
            }
        }
    }
}
