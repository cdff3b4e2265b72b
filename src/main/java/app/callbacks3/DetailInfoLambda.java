/*
 * Captures a title, a subtitle, a click callback, a modifier and two ints. On invoke it forwards
 * them, with the given Composer and the unboxed int, to either the detail info section or the
 * status placeholder. One constructor serves both targets, so only the classId the caller passes
 * decides which one runs.
 */
package app.callbacks3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.shared.presentation.screen.episode.widget.DetailInfoSectionKt;
import com.yy.myuko.shared.presentation.widget.StatusPlaceholderKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Restarts one of two composables with the captured arguments; classId picks which one. */
public final class DetailInfoLambda implements Function2 {
    /**
     * A value of 0 selects recomposeDetailInfoSection. Every other value, including a negative
     * one, selects recomposeStatusPlaceholder.
     */
    public final int classId;
    public final String title;
    public final String subtitle;
    public final Function0 onClick;
    public final Modifier modifier;
    public final int changed;
    public final int defaults;

    public DetailInfoLambda(String title, String subtitle, Function0 onClick, Modifier modifier, int changed, int defaults, int classId) {
        this.classId = classId;
        this.title = title;
        this.subtitle = subtitle;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                // obj must be a Composer and obj2 a Number, or the casts throw.
                return DetailInfoSectionKt.recomposeDetailInfoSection(this.title, this.subtitle, this.onClick, this.modifier, this.changed, this.defaults, (Composer) obj, ((Number) obj2).intValue());
            default:
                int changed = this.changed;
                int defaults = this.defaults;
                return StatusPlaceholderKt.recomposeStatusPlaceholder(this.title, this.subtitle, this.onClick, this.modifier, changed, defaults, (Composer) obj, ((Number) obj2).intValue());
        }
    }
}
