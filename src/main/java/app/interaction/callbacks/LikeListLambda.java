/*
 * Captures a list of likes and three callbacks so that a Compose restart can later re-run the like
 * list or the like content composable with the same values. invoke() casts its first argument to
 * Composer and unboxes the second as the changed mask. It then forwards these with the captured
 * fields in the argument order that both targets share.
 */
package app.interaction.callbacks;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.interaction.LikeScreenKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LikeListLambda implements Function2 {
    // Selects which composable invoke() restarts.
    public final int variant;
    /**
     * Raw List, so the element type is not checked here; it is handed to the composable as is.
     */
    public final List likes;
    public final Function0 onBack;
    public final Function1 onSelect;
    public final Function1 onOpen;
    public final int flags;

    public LikeListLambda(List likes, Function0 onBack, Function1 onSelect, Function1 onOpen, int flags, int variant) {
        this.variant = variant;
        this.likes = likes;
        this.onBack = onBack;
        this.onSelect = onSelect;
        this.onOpen = onOpen;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        int changed = (Integer) object2;
        // Only 0 selects the like list; any other value, negative ones included, selects
        // recomposeLikeContent.
        switch (this.variant) {
            case 0:
                return LikeScreenKt.recomposeLikeList(this.likes, this.onBack, this.onSelect, this.onOpen, this.flags, composer, changed);
            default:
                return LikeScreenKt.recomposeLikeContent(this.likes, this.onBack, this.onSelect, this.onOpen, this.flags, composer, changed);
        }
    }
}
