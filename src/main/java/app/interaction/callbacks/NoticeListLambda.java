/*
 * Carries everything needed to rebuild the interaction screen's notice list: the list, one current
 * notice, and seven callbacks for dismissing, navigating, viewing content, replying, showing
 * context, viewing an album and requesting a follow. invoke() takes the Composer and changed mask
 * from Compose. It re-runs recomposeNoticeList for variant 0 or recomposeInteractionList for any
 * other value, forwarding twelve arguments in the constructor's order. Several parameters share
 * the type Function1, so swapping two still compiles; keep the order in step with both targets.
 */
package app.interaction.callbacks;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.domain.notification.model.Notice;
import com.yy.myuko.shared.presentation.screen.interaction.InteractionScreenKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NoticeListLambda implements Function2 {
    // Selects which composable invoke() restarts.
    public final int variant;
    public final List notices;
    /**
     * A single notice kept beside the whole list; both go to the target unchanged.
     */
    public final Notice notice;
    public final Function0 onDismiss;
    public final Function1 onNavigateToDetail;
    public final Function1 onViewContent;
    public final Function1 onReply;
    public final Function1 onShowContext;
    public final Function0 onViewAlbum;
    public final Function1 onRequestFollow;
    /**
     * Forwarded as is; neither this class nor its switch reads it.
     */
    public final int flags;

    public NoticeListLambda(List notices, Notice notice, Function0 onDismiss, Function1 onNavigateToDetail, Function1 onViewContent, Function1 onReply, Function1 onShowContext, Function0 onViewAlbum, Function1 onRequestFollow, int flags, int variant) {
        this.variant = variant;
        this.notices = notices;
        this.notice = notice;
        this.onDismiss = onDismiss;
        this.onNavigateToDetail = onNavigateToDetail;
        this.onViewContent = onViewContent;
        this.onReply = onReply;
        this.onShowContext = onShowContext;
        this.onViewAlbum = onViewAlbum;
        this.onRequestFollow = onRequestFollow;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        int changed = (Integer) object2;
        switch (this.variant) {
            case 0:
                return InteractionScreenKt.recomposeNoticeList(this.notices, this.notice, this.onDismiss, this.onNavigateToDetail, this.onViewContent, this.onReply, this.onShowContext, this.onViewAlbum, this.onRequestFollow, this.flags, composer, changed);
            default:
                return InteractionScreenKt.recomposeInteractionList(this.notices, this.notice, this.onDismiss, this.onNavigateToDetail, this.onViewContent, this.onReply, this.onShowContext, this.onViewAlbum, this.onRequestFollow, this.flags, composer, changed);
        }
    }
}
