/*
 * Binds one Notice to two no-argument callbacks and the flags value. On invoke(), it re-runs
 * either the like item (variant 0) or the like card (any other variant) composable for that
 * notice. The Composer and changed mask come from the caller on each invocation. The notice and
 * callbacks, being final, stay fixed for the life of the object.
 */
package app.interaction.callbacks;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.domain.notification.model.Notice;
import com.yy.myuko.shared.presentation.screen.interaction.LikeScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LikeNoticeLambda implements Function2 {
    // Selects which composable invoke() restarts.
    public final int variant;
    public final Notice notice;
    public final Function0 onClick;
    public final Function0 onTypeSelected;
    /**
     * Forwarded unchanged to the chosen composable; invoke() never inspects it.
     */
    public final int flags;

    public LikeNoticeLambda(Notice notice, Function0 onClick, Function0 onTypeSelected, int flags, int variant) {
        this.variant = variant;
        this.notice = notice;
        this.onClick = onClick;
        this.onTypeSelected = onTypeSelected;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        int changed = (Integer) object2;
        switch (this.variant) {
            case 0:
                return LikeScreenKt.recomposeLikeItem(this.notice, this.onClick, this.onTypeSelected, this.flags, composer, changed);
            default:
                return LikeScreenKt.recomposeLikeCard(this.notice, this.onClick, this.onTypeSelected, this.flags, composer, changed);
        }
    }
}
