/*
 * Stores the arguments of one composable call and replays them when invoked with a Composer and an
 * int flags value, choosing among three targets by a kind that depends on which constructor built
 * the instance. The fields are shared by all kinds, so their meaning depends on kind: content
 * holds a Function0, a HomeHeaderShortcut or a Function2, and modifier holds a Modifier or a
 * String.
 */
package app.compose.wrappers;

import androidx.compose.material3.TimePickerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.shared.presentation.screen.main.home.HomePageKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.header.HomeHeaderShortcut;
import com.yy.myuko.shared.presentation.screen.main.home.component.header.HomeHeaderShortcutsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeLambda implements Function2 {
    public final int kind;
    public final float scale;
    public final Object content;
    public final Object modifier;
    /**
     * changed and defaultFlags are captured once at construction and passed through unchanged,
     * separate from the flags value that each invoke call supplies.
     */
    public final int changed;
    public final int defaultFlags;

    public ComposeLambda(float scale, Function0 content, Modifier modifier, int changed, int defaultFlags) {
        this.kind = 0;
        this.scale = scale;
        this.content = content;
        this.modifier = modifier;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    public ComposeLambda(Modifier modifier, float progress, Function2 composable, int changed, int defaultFlags) {
        this.kind = 2;
        this.modifier = modifier;
        this.scale = progress;
        this.content = composable;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }


    /**
     * Kind 1 puts the url String into the modifier field, which is why that field is typed Object.
     */
    public ComposeLambda(HomeHeaderShortcut icon, String url, float scale, int changed, int defaultFlags) {
        this.kind = 1;
        this.content = icon;
        this.modifier = url;
        this.scale = scale;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // p2 must be a boxed Integer; a null here throws NullPointerException on unboxing.
        int flags = ((Integer) p2).intValue();
        switch (this.kind) {
            case 0:
                return HomePageKt.restartScaledAction((float)this.scale, (Function0)this.content, (Modifier)this.modifier, (int)this.changed, (int)this.defaultFlags, (Composer)composer, (int)flags);
            case 1:
                return HomeHeaderShortcutsKt.restartShortcutItem((HomeHeaderShortcut)this.content, (String)this.modifier, (float)this.scale, (int)this.changed, (int)this.defaultFlags, (Composer)composer, (int)flags);
            // Covers kind 2, the only value the constructors set besides 0 and 1.
            default:
                return TimePickerKt.w((Modifier)this.modifier, (float)this.scale, (Function2)this.content, (int)this.changed, (int)this.defaultFlags, (Composer)composer, (int)flags);
        }
    }
}
