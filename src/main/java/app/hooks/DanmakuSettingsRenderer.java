/*
 * Captures a checked flag, its change callback and an int, and replays them as a two-argument
 * function of a Composer and an Integer. Kind 0 calls the episode screen toggle function. Any
 * other kind calls the vertical danmaku settings panel version with the same values.
 */
package app.hooks;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.episode.EpisodeScreenKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalDanmakuSettingsPanelKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DanmakuSettingsRenderer implements Function2 {
    // Selects which target this shared lambda class forwards to
    public final int kind;
    public final boolean checked;
    public final Function1 onCheckedChange;
    public final int changed;

    /**
     * The callback comes first and kind is the third parameter, so two swapped int arguments still
     * compile but change the routing.
     */
    public DanmakuSettingsRenderer(Function1 function1, int i, int i2, boolean z) {
        this.kind = i2;
        this.checked = z;
        this.onCheckedChange = function1;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        // Unboxing throws NullPointerException on a null second argument and ClassCastException if
        // it is not an Integer.
        int intValue = ((Integer) obj2).intValue();
        Function1 function1 = this.onCheckedChange;
        int i2 = this.changed;
        switch (i) {
            case 0:
                return EpisodeScreenKt.settingsToggleRestart(this.checked, function1, i2, composer, intValue);
            // Every kind other than 0 goes to the panel variant.
            default:
                return VerticalDanmakuSettingsPanelKt.panelToggleRestart(this.checked, function1, i2, composer, intValue);
        }
    }
}
