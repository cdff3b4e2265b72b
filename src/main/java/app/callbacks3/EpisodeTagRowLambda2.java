/*
 * Stores the label, selection flag, click callback, icon and modifier for either a tag chip call
 * or a DatePickerKt.e call, and replays that call with a Composer and the unboxed int when
 * invoked. The two constructors differ only in parameter order, and each sets its own classId.
 * invoke passes the fields to either target in one shared order: label, selected, onClick, icon,
 * modifier, changed, defaults.
 */
package app.callbacks3;

import androidx.compose.material3.DatePickerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.yy.myuko.shared.presentation.screen.episode.widget.VerticalEpisodeTagRowKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Restarts one of two composables with the captured arguments; classId picks which one. */
public final class EpisodeTagRowLambda2 implements Function2 {
    public final int classId;
    public final boolean selected;
    public final ImageVector icon;
    public final Modifier modifier;
    public final String label;
    public final Function0 onClick;
    public final int changed;
    public final int defaults;

    /**
     * A leading String parameter selects this constructor and classId 0, the recomposeTagChip
     * call.
     */
    public EpisodeTagRowLambda2(String label, boolean selected, Function0 onClick, ImageVector icon, Modifier modifier, int changed, int defaults) {
        this.classId = 0;
        this.label = label;
        this.selected = selected;
        this.onClick = onClick;
        this.icon = icon;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                int composerChanged = ((Number) obj2).intValue();
                // Both casts happen inside the branch. An obj that is not a Composer or an obj2
                // that is not a Number throws ClassCastException.
                return VerticalEpisodeTagRowKt.recomposeTagChip(this.label, this.selected, this.onClick, this.icon, this.modifier, this.changed, this.defaults, composer, composerChanged);
            default:
                Composer composer2 = (Composer) obj;
                int composerChanged2 = ((Number) obj2).intValue();
                return DatePickerKt.e(this.label, this.selected, this.onClick, this.icon, this.modifier, this.changed, this.defaults, composer2, composerChanged2);
        }
    }

    /**
     * A leading Function0 parameter selects classId 1. Its arguments are stored in the same
     * fields, so invoke still passes them as label, selected, onClick, icon, modifier.
     */
    public EpisodeTagRowLambda2(Function0 onClick, ImageVector icon, String label, Modifier modifier, boolean selected, int changed, int defaults) {
        this.classId = 1;
        this.onClick = onClick;
        this.icon = icon;
        this.label = label;
        this.modifier = modifier;
        this.selected = selected;
        this.changed = changed;
        this.defaults = defaults;
    }
}
