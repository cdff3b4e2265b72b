/*
 * Captures the callback, modifier, two texts, padding, shape and two ints of a VIP banner, and
 * replays the call with a Composer and the unboxed int on invoke. One constructor serves both
 * variants. classId 0 picks recomposeVipBanner, and any other value picks
 * recomposeVipBannerVariant, which receives exactly the same arguments in the same order.
 */
package app.callbacks3;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import com.yy.myuko.shared.presentation.screen.episode.widget.VipBannerKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Restarts one of two VIP banner composables with the captured arguments; classId picks which one. */
public final class VipBannerLambda implements Function2 {
    /**
     * There is no range check; only 0 is treated differently from every other value.
     */
    public final int classId;
    public final Function0 onClick;
    public final Modifier modifier;
    public final String title;
    public final String subtitle;
    public final PaddingValues paddingValues;
    public final Shape shape;
    public final int changed;
    public final int defaults;

    public VipBannerLambda(Function0 onClick, Modifier modifier, String title, String subtitle, PaddingValues paddingValues, Shape shape, int changed, int defaults, int classId) {
        this.classId = classId;
        this.onClick = onClick;
        this.modifier = modifier;
        this.title = title;
        this.subtitle = subtitle;
        this.paddingValues = paddingValues;
        this.shape = shape;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                // obj must be a Composer and obj2 a Number, or the casts throw.
                return VipBannerKt.recomposeVipBanner(this.onClick, this.modifier, this.title, this.subtitle, this.paddingValues, this.shape, this.changed, this.defaults, (Composer) obj, ((Number) obj2).intValue());
            default:
                // The local copies hold the same values, so the variant call gets the same
                // arguments as case 0.
                int changed = this.changed;
                int defaults = this.defaults;
                return VipBannerKt.recomposeVipBannerVariant(this.onClick, this.modifier, this.title, this.subtitle, this.paddingValues, this.shape, changed, defaults, (Composer) obj, ((Number) obj2).intValue());
        }
    }
}
