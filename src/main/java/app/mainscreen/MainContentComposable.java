package app.mainscreen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import com.yy.myuko.business.skins.data.models.SkinsConfig;
import com.yy.myuko.shared.presentation.screen.main.MainScreenKt;
import com.yy.myuko.shared.presentation.screen.skinstore.SkinStoreScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable body with two shapes, chosen by constructor. Kind 0 keeps a Function1 in [content]
 * and a State in [state]. Kind 1 keeps a SkinsConfig in [content] and a Function0 in [state].
 */
public final class MainContentComposable implements Function2 {
    public final int kind;
    public final Object content;
    public final boolean enabled;
    public final boolean expanded;
    public final Object state;

    public MainContentComposable(boolean z, boolean z2, Function1 function1, State state) {
        this.kind = 0;
        this.enabled = z;
        this.expanded = z2;
        this.content = function1;
        this.state = state;
    }

    public MainContentComposable(SkinsConfig skinsConfig, boolean z, boolean z2, Function0 function0) {
        this.kind = 1;
        this.content = skinsConfig;
        this.enabled = z;
        this.expanded = z2;
        this.state = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The casts of [content] and [state] hold only because each constructor fixes [kind] to
        // match what it stored.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // The second argument must be a non-null Integer, since it is unboxed for both
                // kinds.
                int intValue = ((Integer) obj2).intValue();
                Function1 function1 = (Function1) this.content;
                State state = (State) this.state;
                return MainScreenKt.invokeNavigationLayer(this.enabled, this.expanded, function1, state, composer, intValue);
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                boolean z = this.expanded;
                Function0 function0 = (Function0) this.state;
                return SkinStoreScreenKt.composeSkinCardContent((SkinsConfig) this.content, this.enabled, z, function0, composer2, intValue2);
        }
    }
}
