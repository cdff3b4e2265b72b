/*
 * Turns a one-argument UI event into a call that also receives a stored Function1, letting one
 * class serve thirty event handlers spread over ten handler classes. The creator picks a kind.
 * invoke casts the event value to that handler's parameter type, unboxes it where the handler
 * takes a primitive, and passes it along with the stored function. The handler's result is
 * returned as is, and nothing in the instance changes after construction.
 */
package app.episode.ui;

import com.yy.myuko.feature.videoplayer.ui.progress.ProgressSeekCommit;
import com.yy.myuko.shared.domain.comment.repository.CommentSortType;
import com.yy.myuko.shared.presentation.screen.episode.comment.ReportReason;
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuSendConfig;
import com.yy.myuko.shared.presentation.screen.episode.domain.Comment;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.VerticalPlayerContentKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.DraggablePanelKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalCommentPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalDanmakuReportSheetKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalMoreSettingsPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalReportPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrownormal.NarrowNormalPlayerContentKt;
import com.yy.myuko.shared.presentation.screen.welfare.invite.InviteScreenKt;
import com.yy.myuko.shared.presentation.widget.BottomSheetsKt;
import com.yy.myuko.shared.presentation.widget.EmailTextFieldKt;

import java.util.List;

import kotlin.jvm.functions.Function1;

/** One-argument UI callback wrapping another callback; {@code kind} selects the handler. */
public final class PanelCallbackDispatcher implements Function1 {

    /**
     * Values 0 to 28 select listed cases. 29 and any other value, negatives included, reach
     * deleteDanmaku in the default branch.
     */
    public final int kind;
    /**
     * Passed unchanged to every handler, sometimes as the first argument and sometimes as the
     * second, to match each handler's parameter order.
     */
    public final Function1 function;

    public PanelCallbackDispatcher(Function1 function1, int i) {
        this.kind = i;
        this.function = function1;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            // String cases cast the event before any handler runs, so a non-String event throws
            // ClassCastException here, while a null String passes through.
            case 0: return VerticalPlayerContentKt.onSearchInputChanged((String) obj, this.function);
            case 1: return VerticalPlayerContentKt.onSearchWordSubmitted((String) obj, this.function);
            case 2: return VerticalPlayerContentKt.onSessionKeyChanged((String) obj, this.function);
            case 3: return VerticalPlayerContentKt.onTextSubmitted((String) obj, this.function);
            case 4: return VerticalPlayerContentKt.onSendConfigChanged(this.function, (DanmakuSendConfig) obj);
            case 5: return InviteScreenKt.onInviteTextChanged((String) obj, this.function);
            // The Float is unboxed here, so a null event throws NullPointerException and never
            // reaches the handler. Cases 15, 22 and 23 do the same with Boolean.
            case 6: return DraggablePanelKt.onPanelValueChanged(this.function, ((Float) obj).floatValue());
            case 7: return VerticalCommentPanelKt.onCommentLiked((Comment) obj, this.function);
            case 8: return VerticalCommentPanelKt.onCommentReportReason(this.function, (ReportReason) obj);
            case 9: return VerticalCommentPanelKt.onCommentReplied((Comment) obj, this.function);
            case 10: return VerticalCommentPanelKt.onCommentReported((Comment) obj, this.function);
            case 11: return VerticalCommentPanelKt.onSortTypeSelected(this.function, (CommentSortType) obj);
            case 12: return VerticalCommentPanelKt.onCommentTextChanged((String) obj, this.function);
            case 13: return VerticalCommentPanelKt.onCommentDeleted((Comment) obj, this.function);
            case 14: return VerticalCommentPanelKt.onReplyTextChanged((String) obj, this.function);
            case 15: return VerticalCommentPanelKt.onCommentToggle(this.function, ((Boolean) obj).booleanValue());
            case 16: return VerticalCommentPanelKt.onCommentExpanded((Comment) obj, this.function);
            case 17: return VerticalCommentPanelKt.onSortTypeChanged(this.function, (CommentSortType) obj);
            case 18: return VerticalCommentPanelKt.onCommentSubmitted((String) obj, this.function);
            case 19: return VerticalCommentPanelKt.onReplySubmitted((String) obj, this.function);
            case 20: return VerticalDanmakuReportSheetKt.onReasonSelected(this.function, (ReportReason) obj);
            case 21: return VerticalDanmakuReportSheetKt.onDetailChanged((String) obj, this.function);
            case 22: return VerticalDanmakuReportSheetKt.onBlockUserChanged(this.function, ((Boolean) obj).booleanValue());
            case 23: return VerticalMoreSettingsPanelKt.onSettingToggled(this.function, ((Boolean) obj).booleanValue());
            // Unlike the Float and Boolean cases, the Integer stays boxed, so a null event reaches
            // the handler as it is. Case 27 passes its Integer the same way.
            case 24: return VerticalMoreSettingsPanelKt.onSettingIndexSelected((Integer) obj, this.function);
            case 25: return VerticalReportPanelKt.onReportDetailChanged((String) obj, this.function);
            // The list is passed as a raw List with no element check, so its element types are
            // whatever the caller supplied.
            case 26: return BottomSheetsKt.onItemsSelected((List) obj, this.function);
            case 27: return EmailTextFieldKt.onSuggestionSelected((Integer) obj, this.function);
            // Case 28 and the default both route to the normal player content, but this case takes
            // a ProgressSeekCommit and the default takes a String.
            case 28: return NarrowNormalPlayerContentKt.seekToCommit(this.function, (ProgressSeekCommit) obj);
            // Reached for kind 29 and every unlisted kind. Any event that is neither a String nor
            // null throws ClassCastException here.
            default: return NarrowNormalPlayerContentKt.deleteDanmaku((String) obj, this.function);
        }
    }
}
