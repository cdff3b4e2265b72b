/*
 * Captures a Notice, a dismiss callback, a select callback and the flags value. Given a Composer
 * and a changed mask, invoke() re-runs either the notice footer (variant 0) or the notice actions
 * composable (any other variant). Both targets receive identical arguments, so which one runs
 * depends only on variant.
 */
package app.interaction.callbacks;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.domain.notification.model.Notice;
import com.yy.myuko.shared.presentation.screen.interaction.InteractionScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NoticeFooterLambda implements Function2 {
    // Selects which composable invoke() restarts.
    public final int variant;
    public final Notice notice;
    public final Function0 onDismiss;
    public final Function1 onSelect;
    public final int flags;

    public NoticeFooterLambda(Notice notice, Function0 onDismiss, Function1 onSelect, int flags, int variant) {
        this.variant = variant;
        this.notice = notice;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // The cast and unbox happen before the switch, so a wrong argument type fails the same way
        // for both variants.
        Composer composer = (Composer) object;
        int changed = (Integer) object2;
        switch (this.variant) {
            case 0:
                return InteractionScreenKt.recomposeNoticeFooter(this.notice, this.onDismiss, this.onSelect, this.flags, composer, changed);
            default:
                return InteractionScreenKt.recomposeNoticeActions(this.notice, this.onDismiss, this.onSelect, this.flags, composer, changed);
        }
    }
}
