/*
 * Captures a label, two flags, two ints and two extra values for a setting item, a dark mode
 * option or an episode chip. On invoke it replays the call with a Composer and the unboxed int.
 * Each of the three constructors sets classId and places its extra values in firstExtra and
 * secondExtra, and invoke reads them back from the matching positions and casts them.
 */
package app.callbacks3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeChipKt;
import com.yy.myuko.shared.presentation.screen.setting.DarkModeScreenKt;
import com.yy.myuko.shared.presentation.screen.setting.SettingScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restarts one of three composables with the captured arguments; classId picks which one
 * and the two Object fields are cast back to the types it expects.
 */
public final class SettingChipLambda implements Function2 {
    public final int classId;
    public final String label;
    /**
     * Holds the modifier for classId 0, the selection callback for 1 and the description for 2.
     */
    public final Object secondExtra;
    public final boolean selected;
    public final boolean enabled;
    /**
     * Holds the click callback for classId 0 and 2, and the description for 1.
     */
    public final Object firstExtra;
    public final int changed;
    public final int defaults;

    /**
     * Sets classId 1. It takes the same leading types as the classId 2 constructor; the two differ
     * only in Function1 versus Function0 as the fifth parameter.
     */
    public SettingChipLambda(String label, String description, boolean selected, boolean enabled, Function1 onSelect, int changed, int defaults) {
        this.classId = 1;
        this.label = label;
        this.firstExtra = description;
        this.selected = selected;
        this.enabled = enabled;
        this.secondExtra = onSelect;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                int composerChanged = ((Number) obj2).intValue();
                // firstExtra must be a Function0 and secondExtra a Modifier here.
                return EpisodeChipKt.recomposeEpisodeChip(this.label, this.selected, this.enabled, (Function0) this.firstExtra, (Modifier) this.secondExtra, this.changed, this.defaults, (Composer) obj, composerChanged);
            case 1:
                int composerChanged2 = ((Number) obj2).intValue();
                return DarkModeScreenKt.recomposeDarkModeOption(this.label, (String) this.firstExtra, this.selected, this.enabled, (Function1) this.secondExtra, this.changed, this.defaults, (Composer) obj, composerChanged2);
            default:
                int composerChanged3 = ((Number) obj2).intValue();
                // The extras are read the other way round from case 1: the description comes from
                // secondExtra and the callback from firstExtra, which is how the classId 2
                // constructor stored them.
                return SettingScreenKt.recomposeSettingItem(this.label, (String) this.secondExtra, this.selected, this.enabled, (Function0) this.firstExtra, this.changed, this.defaults, (Composer) obj, composerChanged3);
        }
    }

    public SettingChipLambda(String label, boolean selected, boolean enabled, Function0 onClick, Modifier modifier, int changed, int defaults) {
        this.classId = 0;
        this.label = label;
        this.selected = selected;
        this.enabled = enabled;
        this.firstExtra = onClick;
        this.secondExtra = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Sets classId 2, which invoke reaches through its default branch.
     */
    public SettingChipLambda(String label, String description, boolean selected, boolean enabled, Function0 onClick, int changed, int defaults) {
        this.classId = 2;
        this.label = label;
        this.secondExtra = description;
        this.selected = selected;
        this.enabled = enabled;
        this.firstExtra = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }
}
