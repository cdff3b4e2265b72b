/*
 * Wraps one of three composable calls that share one signature (a text, an action, a Modifier and
 * two ints) as a Kotlin two-argument function. The constructor captures those five values plus a
 * variant. invoke() receives a Composer and a boxed Integer and forwards everything to the chosen
 * target, returning its result.
 */
package app.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentItemCardKt;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewPageKt;
import com.yy.myuko.shared.presentation.widget.StatusPlaceholderKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableWithModifier implements Function2 {
    // Selects which composable invoke() renders.
    public final int variant;
    public final String text;
    public final Function0 action;
    public final Modifier modifier;
    /**
     * primaryValue and secondaryValue are forwarded unchanged as the fourth and fifth target
     * arguments; this class gives them no meaning of its own.
     */
    public final int primaryValue;
    public final int secondaryValue;

    public ComposableWithModifier(String str, Function0 function0, Modifier modifier, int i, int i2, int i3) {
        this.variant = i3;
        this.text = str;
        this.action = function0;
        this.modifier = modifier;
        this.primaryValue = i;
        this.secondaryValue = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Variants 0 and 1 pick the ReviewPageKt and CommentItemCardKt targets; any other value,
        // including negatives, picks StatusPlaceholderKt.
        switch (this.variant) {
            case 0:
                return ReviewPageKt.invokeReviewErrorState(this.text, this.action, this.modifier, this.primaryValue, this.secondaryValue, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return CommentItemCardKt.updateUserAvatar(this.text, this.action, this.modifier, this.primaryValue, this.secondaryValue, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return StatusPlaceholderKt.statusPlaceholderContent(this.text, this.action, this.modifier, this.primaryValue, this.secondaryValue, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
