/*
 * Captures a render bridge, a four-argument content function and the changed flags, and replays
 * them into one of two static bridge composables when Compose calls it with a Composer and an
 * Integer.
 */
package app.ad.wrapper;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.ad.SdkRenderBridge;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class SdkRenderBridgeLambda implements Function2 {
    // Selects which bridge composable invoke() forwards to.
    public final int variant;
    public final SdkRenderBridge bridge;
    public final Function4 content;
    public final int changed;

    public SdkRenderBridgeLambda(SdkRenderBridge sdkRenderBridge, Function4 function4, int changed, int variant) {
        this.variant = variant;
        this.bridge = sdkRenderBridge;
        this.content = function4;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        int variant = this.variant;
        Function4 function4 = this.content;
        int changed = this.changed;
        SdkRenderBridge sdkRenderBridge = this.bridge;
        // Both branches pass the same arguments in the same order; variant 0 goes to
        // composeContent and every other value to composeSlot. A null p2 fails on unboxing.
        switch (variant) {
            case 0:
                return SdkRenderBridge.composeContent(sdkRenderBridge, function4, changed, (Composer) p1, ((Integer) p2).intValue());
            default:
                return SdkRenderBridge.composeSlot(sdkRenderBridge, function4, changed, (Composer) p1, ((Integer) p2).intValue());
        }
    }
}
