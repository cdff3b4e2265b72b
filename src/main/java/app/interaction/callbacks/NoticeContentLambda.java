/*
 * Re-runs a notice row composable on the interaction screen with state captured when the instance
 * is built: the notice, its selected flag, three click callbacks, a select callback and the flags
 * value. Compose calls invoke() with the Composer and changed mask. Variant 0 restarts the notice
 * item, and any other value restarts the notice card. Both targets take the same nine arguments in
 * the same order, so adding a field means updating the constructor and both calls together.
 */
package app.interaction.callbacks;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.domain.notification.model.Notice;
import com.yy.myuko.shared.presentation.screen.interaction.InteractionScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NoticeContentLambda implements Function2 {
    // Selects which composable invoke() restarts.
    public final int variant;
    public final Notice notice;
    /**
     * Stored as a final primitive, so a later change in selection needs a new instance to reach
     * the composable.
     */
    public final boolean selected;
    public final Function0 onClickFirst;
    public final Function0 onClickSecond;
    public final Function0 onClickThird;
    public final Function0 onSelect;
    public final int flags;

    public NoticeContentLambda(Notice notice, boolean selected, Function0 onClickFirst, Function0 onClickSecond, Function0 onClickThird, Function0 onSelect, int flags, int variant) {
        this.variant = variant;
        this.notice = notice;
        this.selected = selected;
        this.onClickFirst = onClickFirst;
        this.onClickSecond = onClickSecond;
        this.onClickThird = onClickThird;
        this.onSelect = onSelect;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        int changed = (Integer) object2;
        switch (this.variant) {
            case 0:
                return InteractionScreenKt.recomposeNoticeItem(this.notice, this.selected, this.onClickFirst, this.onClickSecond, this.onClickThird, this.onSelect, this.flags, composer, changed);
            default:
                return InteractionScreenKt.recomposeNoticeCard(this.notice, this.selected, this.onClickFirst, this.onClickSecond, this.onClickThird, this.onSelect, this.flags, composer, changed);
        }
    }
}
