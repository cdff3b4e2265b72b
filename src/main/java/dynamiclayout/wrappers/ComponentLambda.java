/*
 * Binds a ComponentNode and an int. As a two-argument function of a Composer and an int, it passes
 * them to componentNodeRestart for kind 0 or to componentChildrenRestart for any other kind.
 */
package dynamiclayout.wrappers;

import androidx.compose.runtime.Composer;

import com.yy.myuko.feature.dynamiclayout.DynamicLayoutKt;
import com.yy.myuko.feature.dynamiclayout.models.ComponentNode;

import kotlin.jvm.functions.Function2;

public final class ComponentLambda implements Function2 {
    // Selects which composable is invoked
    public final int kind;
    public final ComponentNode node;
    /**
     * Passed through as the int argument ahead of the Composer. It is not read here.
     */
    public final int changed;

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                return DynamicLayoutKt.componentNodeRestart(this.node, this.changed, (Composer) p1, ((Integer) p2).intValue());
            default:
                return DynamicLayoutKt.componentChildrenRestart(this.node, this.changed, (Composer) p1, ((Integer) p2).intValue());
        }
    }

    /**
     * Stores the node as given, with no null check.
     */
    public ComponentLambda(ComponentNode componentNode, int changed, int kind) {
        this.kind = kind;
        this.node = componentNode;
        this.changed = changed;
    }
}
