/*
 * Adapts a one-argument drag callback. invoke unboxes the incoming Float displacement and forwards
 * it to a drag function, along with the captured coroutine scope, panel state and maximum height
 * in pixels. classId chooses between the panel function and the handle function.
 */
package app.presentation.panel;

import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.DraggablePanelKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.DraggablePanelState;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

/**
 * 接收拖拽位移，并按 classId 转发给可拖拽面板的对应处理函数。
 */
public final class DraggableDragHandler implements Function1 {
    public final int classId;
    public final CoroutineScope scope;
    public final DraggablePanelState state;
    public final float maxHeightPx;

    public DraggableDragHandler(CoroutineScope coroutineScope, DraggablePanelState draggablePanelState, float f, int i) {
        this.classId = i;
        this.scope = coroutineScope;
        this.state = draggablePanelState;
        this.maxHeightPx = f;
    }

    @Override
    public final Object invoke(Object obj) {
        // Unboxing throws NullPointerException on a null argument and ClassCastException on a
        // value that is not a Float.
        float floatValue = (Float) obj;
        switch (this.classId) {
            case 0: return DraggablePanelKt.onPanelDrag(this.scope, this.state, this.maxHeightPx, floatValue);

            // Any classId other than 0 routes to the handle variant.
            default: return DraggablePanelKt.onHandleDrag(this.scope, this.state, this.maxHeightPx, floatValue);
        }
    }
}
