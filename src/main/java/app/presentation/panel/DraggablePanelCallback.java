/*
 * Receives the float passed when a drag stops and forwards it to a stop function. Along with it go
 * the captured scope, panel state, snap flag and dismiss callback, in that order, and classId
 * picks the panel or handle function.
 */
package app.presentation.panel;

import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.DraggablePanelKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.DraggablePanelState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

/**
 * 接收拖拽结束时的浮点参数，并按 classId 转发给可拖拽面板的对应处理函数。
 */
public final class DraggablePanelCallback implements Function1 {
    public final int classId;
    public final CoroutineScope scope;
    public final DraggablePanelState state;
    public final boolean snapEnabled;
    /**
     * Handed over as is, without being called here, so the callee decides whether dismissal
     * happens.
     */
    public final Function0 onDismiss;

    public DraggablePanelCallback(CoroutineScope coroutineScope, DraggablePanelState draggablePanelState, boolean z, Function0 function0, int i) {
        this.classId = i;
        this.scope = coroutineScope;
        this.state = draggablePanelState;
        this.snapEnabled = z;
        this.onDismiss = function0;
    }

    @Override
    public final Object invoke(Object obj) {
        // Unboxing throws on a null argument or on a value that is not a Float.
        float floatValue = (Float) obj;
        switch (this.classId) {
            case 0: return DraggablePanelKt.onPanelDragStopped(this.scope, this.state, this.snapEnabled, this.onDismiss, floatValue);

            // Any classId other than 0 takes the handle variant.
            default: return DraggablePanelKt.onHandleDragStopped(this.scope, this.state, this.snapEnabled, this.onDismiss, floatValue);
        }
    }
}
