/*
 * Holds every argument of the draggable panel composable so Compose can call it again with only a
 * Composer and an Integer. invoke passes the fifteen captured values in their declared order,
 * followed by the Composer and that Integer. classId selects the panel function or its body
 * function, and both take an identical argument list.
 */
package app.presentation.panel;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.DraggablePanelKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.DraggablePanelState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;

/**
 * 按 classId 以捕获的参数重组可拖拽面板。
 */
public final class DraggablePanelComposable implements Function2 {
    public final int classId;
    public final BoxScope scope;
    public final boolean visible;
    public final DraggablePanelState state;
    public final Function0 onDismiss;
    /**
     * Stored as a long and forwarded unchanged; this class never reads its contents.
     */
    public final long anchorOffsetPx;
    public final Modifier modifier;
    public final boolean enabled;
    public final boolean dragging;
    public final boolean fillWidth;
    public final Function0 onExpand;
    public final WindowInsets navBarInsets;
    public final Function5 content;
    public final int emptyContentHeightDp;
    public final int topPadding;
    public final int bottomPadding;

    public DraggablePanelComposable(BoxScope boxScope, boolean z, DraggablePanelState draggablePanelState, Function0 function0, long j, Modifier modifier, boolean z2, boolean z3, boolean z4, Function0 function02, WindowInsets windowInsets, Function5 function5, int i, int i2, int i3, int i4) {
        // classId is the last parameter, and the fifteen before it map one-to-one onto the fields
        // in declaration order. Adding a parameter therefore means updating the constructor, the
        // fields and both invoke calls together.
        this.classId = i4;
        this.scope = boxScope;
        this.visible = z;
        this.state = draggablePanelState;
        this.onDismiss = function0;
        this.anchorOffsetPx = j;
        this.modifier = modifier;
        this.enabled = z2;
        this.dragging = z3;
        this.fillWidth = z4;
        this.onExpand = function02;
        this.navBarInsets = windowInsets;
        this.content = function5;
        this.emptyContentHeightDp = i;
        this.topPadding = i2;
        this.bottomPadding = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.classId) {
            // The arguments must follow the callee's parameter order exactly. Several neighbours
            // share a type: four booleans, two Function0 callbacks and three ints. A swap among
            // them still compiles but passes the wrong values.
            case 0: return DraggablePanelKt.recomposeDraggablePanel(this.scope, this.visible, this.state, this.onDismiss, this.anchorOffsetPx, this.modifier, this.enabled, this.dragging, this.fillWidth, this.onExpand, this.navBarInsets, this.content, this.emptyContentHeightDp, this.topPadding, this.bottomPadding, composer, (Integer) obj2);

            // Any classId other than 0 takes the body variant, with the same arguments in the same
            // order.
            default: return DraggablePanelKt.recomposeDraggablePanelBody(this.scope, this.visible, this.state, this.onDismiss, this.anchorOffsetPx, this.modifier, this.enabled, this.dragging, this.fillWidth, this.onExpand, this.navBarInsets, this.content, this.emptyContentHeightDp, this.topPadding, this.bottomPadding, composer, (Integer) obj2);
        }
    }
}
