/*
 * Stores an enabled flag, a Function2 back callback and two int flag words. Invoke forwards all of
 * them, with the Composer and int it receives, to one of three back-handling helpers chosen by
 * kind.
 */
package app.compose.adapters;

import androidx.compose.material3.internal.BackHandler_androidKt;
import androidx.compose.runtime.Composer;
import androidx.navigation.compose.internal.NavComposeUtils_androidKt;

import kotlin.jvm.functions.Function2;

public final class ComposeDispatch2 implements Function2 {
    public final int kind;
    public final boolean enabled;
    public final Function2 onBack;
    public final int changed;
    public final int defaultFlags;

    public ComposeDispatch2(boolean enabled, Function2 onBack, int changed, int defaultFlags, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.onBack = onBack;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object force) {
        switch (this.kind) {
            case 0:
                return NavComposeUtils_androidKt.a(this.enabled, this.onBack, this.changed, this.defaultFlags, (Composer) composer, (Integer) force);
            case 1:
                return BackHandler_androidKt.a(this.enabled, this.onBack, this.changed, this.defaultFlags, (Composer) composer, (Integer) force);
            // Fully qualified because a class with the same simple name from the material3 package
            // is already imported, and Java allows only one single-type import per simple name.
            default:
                return androidx.compose.ui.backhandler.BackHandler_androidKt.b(this.enabled, this.onBack, this.changed, this.defaultFlags, (Composer) composer, (Integer) force);
        }
    }
}
