/*
 * Keeps one boolean and a selector, and on each call with a Composer and a boxed int forwards all
 * three to one of five top-level functions, returning that function's result unchanged.
 */
package app.player.compose;

import androidx.compose.runtime.Composer;

import com.yy.myuko.feature.videoplayer.ui.progress.PlayerControllerDefaults;
import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentInputComponentKt;
import com.yy.myuko.shared.presentation.screen.episode.player.PlayerBottomBarKt;
import com.yy.myuko.shared.presentation.screen.feedback.detail.FeedbackDetailScreenKt;
import com.yy.myuko.shared.presentation.widget.UpdateDialogKt;

import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for composables whose only captured argument is a boolean.
 */
public final class BooleanSlotInvoker implements Function2 {
    /**
     * Picks the target in invoke: 0 to 3 select the listed functions, and any other value, such as
     * 4 or -1, falls through to renderDanmakuSetIcon.
     */
    public final int caseIndex;

    public final boolean enabled;

    public BooleanSlotInvoker(boolean enabled, int caseIndex) {
        this.caseIndex = caseIndex;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        int i = this.caseIndex;
        Composer composer = (Composer) value;
        // Unboxing here means a null or non-Integer second argument throws before any target runs.
        int payload = (Integer) value2;
        switch (i) {
            case 0:
                return PlayerControllerDefaults.restartPlayPauseIcon(this.enabled, composer, payload);
            case 1:
                return FeedbackDetailScreenKt.sendButtonLabel(this.enabled, composer, payload);
            case 2:
                return CommentInputComponentKt.submitLabel(this.enabled, composer, payload);
            case 3:
                return UpdateDialogKt.actionButtonLabel(this.enabled, composer, payload);
            default:
                return PlayerBottomBarKt.renderDanmakuSetIcon(this.enabled, composer, payload);
        }
    }
}
