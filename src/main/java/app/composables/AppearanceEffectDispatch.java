/*
 * Packs a boolean flag and an int under a tag so that one Function2 class can stand in for four
 * different appearance composables. The caller picks the target with kind at construction. Later,
 * invoke casts its two arguments to a Composer and an int and forwards them, with the stored flag
 * and changed value, to the chosen function. It returns whatever that function returns.
 */
package app.composables;

import androidx.compose.runtime.Composer;

import com.yy.myuko.core.ui.foundation.effect.StatusBarAppearanceEffect_androidKt;
import com.yy.myuko.shared.presentation.app.MyukoAppContentKt;
import com.yy.myuko.shared.presentation.screen.episode.DarkNavigationBarAppearanceEffect_androidKt;
import com.yy.myuko.shared.presentation.screen.splash.component.SplashMediaKt;

import kotlin.jvm.functions.Function2;

public final class AppearanceEffectDispatch implements Function2 {
    public final int kind;
    public final boolean enabled;
    public final int changed;

    /**
     * Parameter order differs from field order: kind comes last here, so swapping the two ints
     * selects a different target without any error.
     */
    public AppearanceEffectDispatch(boolean enabled, int changed, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object forceArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        int force = (Integer) forceArg;
        boolean enabled = this.enabled;
        switch (kind) {
            case 0:
                return StatusBarAppearanceEffect_androidKt.recomposeStatusBarAppearanceEffect(enabled, this.changed, composer, force);
            case 1:
                return MyukoAppContentKt.callDrawBehindAppNavigationBarEffect(enabled, this.changed, composer, force);
            case 2:
                return DarkNavigationBarAppearanceEffect_androidKt.recomposeDarkNavigationBarAppearanceEffect(enabled, this.changed, composer, force);
            default:
                return SplashMediaKt.composeDefaultBackground(enabled, this.changed, composer, force);
        }
    }
}
