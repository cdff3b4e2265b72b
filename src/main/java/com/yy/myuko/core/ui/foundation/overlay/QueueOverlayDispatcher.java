/*
 * Wraps one of two QueueOverlay callbacks as a one-argument Kotlin function, picked by the branch
 * number fixed at construction.
 */
package com.yy.myuko.core.ui.foundation.overlay;

import kotlin.jvm.functions.Function1;

public final class QueueOverlayDispatcher implements Function1 {
    public final int branch;
    public final Object target;

    public QueueOverlayDispatcher(Object obj, int i) {
        this.branch = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.branch) {
            case 0:
                return QueueOverlay.handleEntry((QueueOverlay) this.target, (QueueOverlay.Entry) obj);
            default:
                // Every branch other than 0 runs this, so target must then be an Entry.
                return QueueOverlay$consume$2.handleResult((QueueOverlay.Entry) this.target, obj);
        }
    }
}
