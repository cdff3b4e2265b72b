/*
 * Composable content lambda that captures one zero-argument callback. When Compose invokes it with
 * a composer and change flags, it hands all three to one of nine screen composables: two video
 * player previews, an episode tag row, feedback, three welfare hub pieces, invite, or the title
 * bar. The kind set at construction picks the target.
 */
package app.weltevia;

import androidx.compose.runtime.Composer;

import com.yy.myuko.feature.videoplayer.VideoPlayerPreviewKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.VerticalEpisodeTagRowKt;
import com.yy.myuko.shared.presentation.screen.feedback.commit.FeedbackScreenKt;
import com.yy.myuko.shared.presentation.screen.welfare.hub.WelfareHubScreenKt;
import com.yy.myuko.shared.presentation.screen.welfare.invite.InviteScreenKt;
import com.yy.myuko.shared.presentation.widget.TitleBarKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Invokes one of several composables that take a single {@link Function0}, chosen by {@code kind}.
 */
public final class ComposableDispatcher implements Function2 {
    /**
     * Captured once and passed to whichever composable kind selects; this class never calls it
     * itself.
     */
    public final Function0 content;
    public final int kind;

    public ComposableDispatcher(Function0 content, int kind) {
        this.kind = kind;
        this.content = content;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Kinds 0 through 7 each map to one target; 8 and any other value, negative included,
        // reach the title bar. The boxed change flags are cast to Integer before each call.
        switch (kind) {
            case 0:
                return VideoPlayerPreviewKt.firstPreviewContent(content, (Composer) composer, (Integer) changed);
            case 1:
                return VideoPlayerPreviewKt.secondPreviewContent(content, (Composer) composer, (Integer) changed);
            case 2:
                return VerticalEpisodeTagRowKt.tagRowContent(content, (Composer) composer, (Integer) changed);
            case 3:
                return FeedbackScreenKt.feedbackContent(content, (Composer) composer, (Integer) changed);
            case 4:
                return WelfareHubScreenKt.firstHubContent(content, (Composer) composer, (Integer) changed);
            case 5:
                return WelfareHubScreenKt.secondHubContent(content, (Composer) composer, (Integer) changed);
            case 6:
                return WelfareHubScreenKt.thirdHubContent(content, (Composer) composer, (Integer) changed);
            case 7:
                return InviteScreenKt.inviteContent(content, (Composer) composer, (Integer) changed);
            case 8:
            default:
                return TitleBarKt.titleBarContent(content, (Composer) composer, (Integer) changed);
        }
    }
}
