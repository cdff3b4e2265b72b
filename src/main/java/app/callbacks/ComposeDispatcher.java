/*
 * Turns one stored object and one stored int into a two-argument callback that takes a Composer
 * and an Integer, and picks which of thirty target functions receives them from a fixed case
 * number. The constructor sets the subject, the int and the case. Each invoke reads those three
 * fields, casts the caller's two arguments and passes all five values to the target that the
 * switch selects. The fields are final, so an instance always calls the same target with the same
 * subject and int, and only the Composer and Integer change from one call to the next.
 */
package app.callbacks;

import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.navigation.compose.DialogHostKt;
import androidx.navigation.compose.DialogNavigator;

import com.yy.myuko.business.skins.data.models.SkinsConfig;
import com.yy.myuko.core.ui.foundation.overlay.OnceOverlay;
import com.yy.myuko.core.ui.foundation.overlay.QueueOverlay;
import com.yy.myuko.core.ui.foundation.widgets.toast.Toast;
import com.yy.myuko.core.ui.foundation.widgets.toast.ToastComponentsKt;
import com.yy.myuko.shared.domain.auth.model.AuthTitleConfig;
import com.yy.myuko.shared.domain.feedback.model.FeedbackReply;
import com.yy.myuko.shared.domain.membership.model.MembershipLevel;
import com.yy.myuko.shared.domain.notification.model.Notice;
import com.yy.myuko.shared.domain.playhistory.model.PlayHistory;
import com.yy.myuko.shared.domain.review.model.ReviewSummary;
import com.yy.myuko.shared.domain.welfare.model.InviteInfo;
import com.yy.myuko.shared.domain.welfare.model.TaskType;
import com.yy.myuko.shared.presentation.membership.theme.MemberColors;
import com.yy.myuko.shared.presentation.screen.aboutus.AboutUsKt;
import com.yy.myuko.shared.presentation.screen.auth.component.AuthTitleKt;
import com.yy.myuko.shared.presentation.screen.cast.CastScreenKt;
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputPlaybackController;
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputPlaybackControllerKt;
import com.yy.myuko.shared.presentation.screen.episode.domain.Comment;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewPageKt;
import com.yy.myuko.shared.presentation.screen.feedback.detail.FeedbackDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.history.HistoryScreenKt;
import com.yy.myuko.shared.presentation.screen.interaction.component.InteractionWidgetsKt;
import com.yy.myuko.shared.presentation.screen.membercenter.component.MemberBenefitTableKt;
import com.yy.myuko.shared.presentation.screen.mycomment.MyCommentsScreenKt;
import com.yy.myuko.shared.presentation.screen.notification.NotificationScreenKt;
import com.yy.myuko.shared.presentation.screen.skinstore.SkinStoreScreenKt;
import com.yy.myuko.shared.presentation.screen.splash.SplashConfig;
import com.yy.myuko.shared.presentation.screen.splash.SplashMedia;
import com.yy.myuko.shared.presentation.screen.splash.component.SplashMediaKt;
import com.yy.myuko.shared.presentation.screen.splash.component.SplashPagerSliderKt;
import com.yy.myuko.shared.presentation.screen.welfare.WelfareContentKt;
import com.yy.myuko.shared.presentation.screen.welfare.component.SignInDialogKt;
import com.yy.myuko.shared.presentation.screen.welfare.invite.InviteScreenKt;
import com.yy.myuko.shared.presentation.widget.StatusPlaceholderKt;
import com.yy.myuko.shared.presentation.widget.StatusState;

import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * Implements the raw Function2, so callers see only Object parameters and an Object result. Type
 * checking therefore depends on the case number matching the runtime class of subject.
 */
public final class ComposeDispatcher implements Function2 {
    /**
     * Selects the branch in invoke. Values 0 to 28 pick specific targets, and every other value,
     * including negatives and anything above 28, goes to the default branch.
     */
    public final int caseIndex;
    /**
     * Passed as the second argument of every target, after the subject and before the Composer.
     * This class never reads or alters it.
     */
    public final int changed;
    /**
     * Must be an instance of the type the chosen branch casts to, for example a Toast for case 4.
     * A mismatch shows up only when invoke runs, as a ClassCastException.
     */
    public final Object subject;

    /**
     * The parameter order is subject, changed, caseIndex, which differs from the field declaration
     * order, so callers must pass the case number last.
     */
    public ComposeDispatcher(Object subject, int changed, int caseIndex) {
        this.caseIndex = caseIndex;
        this.subject = subject;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        int i = this.caseIndex;
        Object subject = this.subject;
        int changed = this.changed;
        // arg0 must be a Composer or null, because any other type fails this cast before any
        // target runs.
        Composer composer = (Composer) arg0;
        // Unboxing throws a NullPointerException if arg1 is null and a ClassCastException if it is
        // another Number such as a Long.
        int intValue = (Integer) arg1;
        // Every case returns, so nothing falls through, and invoke hands back exactly what the
        // selected target returns.
        switch (i) {
            case 0:
                // Worked call: with caseIndex 0, a ReviewSummary subject, changed 1, a composer
                // and arg1 of 0, this runs the review-summary target with (summary, 1, composer,
                // 0).
                return ReviewPageKt.recomposeReviewSummary((ReviewSummary) subject, changed, composer, intValue);
            case 1:
                return OnceOverlay.recomposeOverlay((OnceOverlay) subject, changed, composer, intValue);
            case 2:
                return QueueOverlay.recomposeOverlay((QueueOverlay) subject, changed, composer, intValue);
            case 3:
                return FeedbackDetailScreenKt.recomposeFeedbackReply((FeedbackReply) subject, changed, composer, intValue);
            case 4:
                return ToastComponentsKt.recomposeToast((Toast) subject, changed, composer, intValue);
            case 5:
                return HistoryScreenKt.recomposePlayHistory((PlayHistory) subject, changed, composer, intValue);
            case 6:
                return InteractionWidgetsKt.recomposeWithMemberColors((MemberColors) subject, changed, composer, intValue);
            case 7:
                return AboutUsKt.recomposeAboutImage((ImageBitmap) subject, changed, composer, intValue);
            case 8:
                return AuthTitleKt.recomposeAuthTitle((AuthTitleConfig) subject, changed, composer, intValue);
            case 9:
                // Cases 9 to 14 pass the subject to library functions that have short names. The
                // call shape is unchanged: subject, changed, composer, then the Integer.
                return InfiniteTransition.a((InfiniteTransition) subject, changed, composer, intValue);
            case 10:
                return BoxKt.a((Modifier) subject, changed, composer, intValue);
            case 11:
                return PagerLazyLayoutItemProvider.a((PagerLazyLayoutItemProvider) subject, changed, composer, intValue);
            case 12:
                return CoreTextFieldKt.g((TextFieldSelectionManager) subject, changed, composer, intValue);
            case 13:
                return TextLinkScope.m((TextLinkScope) subject, changed, composer, intValue);
            case 14:
                return DialogHostKt.b((DialogNavigator) subject, changed, composer, intValue);
            case 15:
                return MemberBenefitTableKt.recomposeMembershipLevel((MembershipLevel) subject, changed, composer, intValue);
            case 16:
                return MyCommentsScreenKt.recomposeComment((Comment) subject, changed, composer, intValue);
            case 17:
                return NotificationScreenKt.recomposeNotice((Notice) subject, changed, composer, intValue);
            case 18:
                return CastScreenKt.recomposeCastIcon((ImageVector) subject, changed, composer, intValue);
            case 19:
                return SkinStoreScreenKt.recomposeSkinsConfig((SkinsConfig) subject, changed, composer, intValue);
            case 20:
                // Cases 20, 21 and 22 all call SplashMediaKt. Case 20 needs a
                // SplashConfig.ExistingUserSplash and case 22 needs the narrower
                // SplashMedia.Default, while case 21 accepts any SplashMedia.
                return SplashMediaKt.recomposeExistingUserSplash((SplashConfig.ExistingUserSplash) subject, changed, composer, intValue);
            case 21:
                return SplashMediaKt.recomposeSplashMedia((SplashMedia) subject, changed, composer, intValue);
            case 22:
                return SplashMediaKt.recomposeDefaultSplashMedia((SplashMedia.Default) subject, changed, composer, intValue);
            case 23:
                return SplashPagerSliderKt.recomposePagerSlider((PagerState) subject, changed, composer, intValue);
            case 24:
                return DanmakuInputPlaybackControllerKt.recomposePlaybackController((DanmakuInputPlaybackController) subject, changed, composer, intValue);
            case 25:
                return WelfareContentKt.recomposeTaskType((TaskType) subject, changed, composer, intValue);
            case 26:
                // The cast is to the raw List, so element types are not checked here. A wrong
                // element type surfaces only when the target reads the list.
                return SignInDialogKt.recomposeSignInList((List) subject, changed, composer, intValue);
            case 27:
                return InviteScreenKt.recomposeInviteInfo((InviteInfo) subject, changed, composer, intValue);
            case 28:
                // Case 28 and the default both call StatusPlaceholderKt and differ by the
                // StatusState subtype they cast to: Error for 28 and Empty for everything else.
                return StatusPlaceholderKt.recomposeErrorStatus((StatusState.Error) subject, changed, composer, intValue);
            // Any caseIndex outside 0 to 28 ends up here. An out-of-range number throws only if
            // subject fails the StatusState.Empty cast, so caseIndex 30 with a Toast subject
            // throws a ClassCastException.
            default:
                return StatusPlaceholderKt.recomposeEmptyStatus((StatusState.Empty) subject, changed, composer, intValue);
        }
    }
}
