/*
 * Captures the arguments of a selectable panel item so Compose can re-run it from a two-argument
 * call. On invoke the first argument is cast to Composer and the second to Integer. Both follow
 * the nine captured values into either the item function or its content function, chosen by
 * classId.
 */
package app.presentation.panel;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalPanelComponentsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

/**
 * 按 classId 以捕获的参数重组竖屏面板中的可选条目。
 */
public final class PanelComponentsComposable implements Function2 {
    public final int classId;
    public final boolean selected;
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean enabled;
    public final Color labelColor;
    public final Function2 label;
    public final Function4 trailing;
    /**
     * minHeight and maxHeight are both plain ints and sit next to each other, so a swap compiles
     * silently.
     */
    public final int minHeight;
    public final int maxHeight;

    public PanelComponentsComposable(boolean z, Function0 function0, Modifier modifier, boolean z2, Color color, Function2 function2, Function4 function4, int i, int i2, int i3) {
        // classId is the final constructor argument, after the two height ints.
        this.classId = i3;
        this.selected = z;
        this.onClick = function0;
        this.modifier = modifier;
        this.enabled = z2;
        this.labelColor = color;
        this.label = function2;
        this.trailing = function4;
        this.minHeight = i;
        this.maxHeight = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // The nine captured values are passed in declaration order, minHeight before
                // maxHeight, matching the constructor.
                return VerticalPanelComponentsKt.recomposePanelItem(this.selected, this.onClick, this.modifier, this.enabled, this.labelColor, this.label, this.trailing, this.minHeight, this.maxHeight, composer, intValue);
            }

            // Any classId other than 0 renders the item content, with identical arguments.
            default: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                return VerticalPanelComponentsKt.recomposePanelItemContent(this.selected, this.onClick, this.modifier, this.enabled, this.labelColor, this.label, this.trailing, this.minHeight, this.maxHeight, composer, intValue);
            }

        }
    }
}
