/*
 * Holds a callback and a changed int and forwards them, with the Composer and int given to invoke,
 * to one of three composables that take a Function1 callback; kind chooses which.
 */
package app.composables;

import androidx.compose.runtime.Composer;

import com.yy.myuko.core.ui.foundation.effect.OnImeChangedEffectKt;
import com.yy.myuko.core.ui.foundation.effect.OnLifecycleEventKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalMoreSettingsPanelKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ImeLifecycleDispatch implements Function2 {
    public final int kind;
    public final int changed;
    public final Function1 callback;

    /**
     * The two-argument form fixes kind at 2, which matches no explicit case and therefore reaches
     * the vertical more-settings panel branch.
     */
    public ImeLifecycleDispatch(int changed, Function1 callback) {
        this.kind = 2;
        this.changed = changed;
        this.callback = callback;
    }

    /**
     * Callback comes first and kind last here; kind 0 selects the IME-change effect and 1 the
     * lifecycle-event effect.
     */
    public ImeLifecycleDispatch(Function1 callback, int changed, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object forceArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        int force = (Integer) forceArg;
        Function1 callback = this.callback;
        switch (kind) {
            case 0:
                return OnImeChangedEffectKt.recomposeOnImeChangedEffect(this.changed, callback, composer, force);
            case 1:
                return OnLifecycleEventKt.recomposeOnLifecycleEvent(this.changed, callback, composer, force);
            default:
                return VerticalMoreSettingsPanelKt.recomposeVerticalMoreSettingsPanel(this.changed, callback, composer, force);
        }
    }
}
