/*
 * Turns a notice-level callback into a no-argument click handler. Each instance pairs one
 * Function1 with one Notice and, when invoked, calls one of six screen handlers chosen by variant.
 * Variants 0 to 3 go to the interaction screen's notice, avatar, reply and follow click handlers,
 * and 4 goes to the like screen's notice click. Every other value, including 5, reaches the like
 * screen's avatar click.
 */
package app.interaction.callbacks;

import com.yy.myuko.shared.domain.notification.model.Notice;
import com.yy.myuko.shared.presentation.screen.interaction.InteractionScreenKt;
import com.yy.myuko.shared.presentation.screen.interaction.LikeScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NoticeActionRunnable implements Function0 {
    // Selects which click handler invoke() runs.
    public final int variant;
    /**
     * Handed with the notice to the chosen handler; this class never calls onNoticeAction itself.
     */
    public final Function1 onNoticeAction;
    public final Notice notice;

    public NoticeActionRunnable(Function1 onNoticeAction, Notice notice, int variant) {
        this.variant = variant;
        this.onNoticeAction = onNoticeAction;
        this.notice = notice;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return InteractionScreenKt.onNoticeClicked(this.onNoticeAction, this.notice);
            case 1:
                return InteractionScreenKt.onAvatarClicked(this.onNoticeAction, this.notice);
            case 2:
                return InteractionScreenKt.onReplyClicked(this.onNoticeAction, this.notice);
            case 3:
                return InteractionScreenKt.onFollowClicked(this.onNoticeAction, this.notice);
            case 4:
                return LikeScreenKt.onNoticeClicked(this.onNoticeAction, this.notice);
            default:
                return LikeScreenKt.onAvatarClicked(this.onNoticeAction, this.notice);
        }
    }
}
