/*
 * Captures a Context and a boolean so a disposable-effect body can later apply either the status
 * bar or the dark navigation bar appearance to the given DisposableEffectScope.
 */
package app.composables;

import android.content.Context;

import androidx.compose.runtime.DisposableEffectScope;

import com.yy.myuko.core.ui.foundation.effect.StatusBarAppearanceEffect_androidKt;
import com.yy.myuko.shared.presentation.screen.episode.DarkNavigationBarAppearanceEffect_androidKt;

import kotlin.jvm.functions.Function1;

public final class StatusBarEffectDispatch implements Function1 {
    public final int kind;
    public final Context context;
    public final boolean enabled;

    public StatusBarEffectDispatch(Context context, boolean enabled, int kind) {
        this.kind = kind;
        this.context = context;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object scope) {
        // Kind 0 chooses the status bar function, and every other value, including 1, chooses the
        // navigation bar one. Both receive the same context, flag and scope.
        switch (this.kind) {
            case 0:
                return StatusBarAppearanceEffect_androidKt.applyStatusBarAppearance(this.context, this.enabled, (DisposableEffectScope) scope);
            default:
                return DarkNavigationBarAppearanceEffect_androidKt.createDarkNavigationBarEffectResult(this.context, this.enabled, (DisposableEffectScope) scope);
        }
    }
}
