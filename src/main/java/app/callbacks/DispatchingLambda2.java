/*
 * Packs one of thirty Compose content calls into a two-argument Function2, so it can be handed
 * over as a plain function value. A constructor captures a selector id, an int of flags and three
 * objects. Later, invoke receives two runtime arguments and casts the first to Composer and the
 * second to Integer. The switch on the id then picks the target, casts the captured objects to
 * that target's parameter types and returns its result. The captured slots are untyped Objects, so
 * each id works only with the value kinds its case casts to. The four constructors differ in the
 * order they take those values.
 */
package app.callbacks;

import android.view.View;

import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.material3.ExposedDropdownMenu_androidKt;
import androidx.compose.material3.SegmentedButtonKt;
import androidx.compose.material3.TimePickerDialogKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.retain.RetainedValuesStoreRegistry;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.unit.Density;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;
import androidx.lifecycle.compose.LifecycleStartStopEffectScope;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.compose.NavBackStackEntryProviderKt;

import com.yy.myuko.core.ui.foundation.extension.TextFieldSyncEffectKt;
import com.yy.myuko.feature.videoplayer.ui.ControllerVisibility;
import com.yy.myuko.feature.videoplayer.ui.VideoScaffoldKt;
import com.yy.myuko.shared.domain.auth.model.LoginState;
import com.yy.myuko.shared.domain.challenge.ChallengeEvent;
import com.yy.myuko.shared.domain.challenge.ChallengeOverlay;
import com.yy.myuko.shared.domain.feedback.model.FeedbackType;
import com.yy.myuko.shared.domain.membership.model.MembershipLevel;
import com.yy.myuko.shared.domain.review.model.ReviewSummary;
import com.yy.myuko.shared.domain.review.model.VideoReview;
import com.yy.myuko.shared.presentation.app.MyukoAppContentKt;
import com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveOverlay;
import com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveOverlayRequest;
import com.yy.myuko.shared.presentation.screen.auth.forget.ForgetPasswordScreenKt;
import com.yy.myuko.shared.presentation.screen.auth.forget.ForgetPasswordState;
import com.yy.myuko.shared.presentation.screen.auth.forget.ForgetPasswordViewModel;
import com.yy.myuko.shared.presentation.screen.cast.CastScreenKt;
import com.yy.myuko.shared.presentation.screen.coin.CoinDetailState;
import com.yy.myuko.shared.presentation.screen.coin.GoldCoinDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewPageKt;
import com.yy.myuko.shared.presentation.screen.feedback.commit.component.TypeWidgetKt;
import com.yy.myuko.shared.presentation.screen.feedback.list.FeedbackListScreenKt;
import com.yy.myuko.shared.presentation.screen.feedback.list.FeedbackListUiState;
import com.yy.myuko.shared.presentation.screen.main.home.component.notice.NoticeDialogKt;
import com.yy.myuko.shared.presentation.screen.membercenter.MemberCenterScreenKt;
import com.yy.myuko.shared.presentation.screen.profileedit.ProfileEditScreenKt;
import com.yy.myuko.shared.presentation.screen.profileedit.ProfileEditState;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;

import kotlinx.coroutines.flow.Flow;

public final class DispatchingLambda2 implements Function2 {
    /**
     * Passed unchanged to every target. In all cases but 8 it follows the three captured values;
     * case 8 puts it just before the MutableIntState.
     */
    public final int $flags;
    /**
     * Untyped, so a value of the wrong kind for the chosen id is not caught when the object is
     * built; it fails with ClassCastException only when invoke reaches that case.
     */
    public final Object $first;
    /**
     * Values 0 to 28 each pick one target in invoke, and any other value picks the default target.
     */
    public final int $id;
    public final Object $second;
    public final Object $third;

    /**
     * Takes the values in slot order: first, second, third. Most cases, including 0, 2 to 7 and
     * 25, then pass them to their targets in that same order.
     */
    public DispatchingLambda2(int $flags, int $id, Object $first, Object $second, Object $third) {
        this.$id = $id;
        this.$first = $first;
        this.$second = $second;
        this.$third = $third;
        this.$flags = $flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.$id) {
            case 0:
                return ReviewPageKt.invokeReviewCard((VideoReview) this.$first, (Function0) this.$second, (Function0) this.$third, this.$flags, (Composer) p1, (Integer) p2);
            case 1:
                // The second slot leads here, so the ReviewSummary goes before the VideoReview
                // held in first.
                return ReviewPageKt.invokeReviewOverview((ReviewSummary) this.$second, (VideoReview) this.$first, (Function1) this.$third, this.$flags, (Composer) p1, (Integer) p2);
            case 2:
                return TextFieldSyncEffectKt.syncTextFieldEffect((TextFieldState) this.$first, (String) this.$second, (Function2) this.$third, this.$flags, (Composer) p1, (Integer) p2);
            case 3:
                return VideoScaffoldKt.controllerOverlay((WindowInsets) this.$first, (ControllerVisibility) this.$second, (Function3) this.$third, this.$flags, (Composer) p1, (Integer) p2);
            case 4:
                return TypeWidgetKt.typeSelector((List) this.$first, (FeedbackType) this.$second, (Function1) this.$third, this.$flags, (Composer) p1, (Integer) p2);
            case 5:
                return MyukoAppContentKt.callAuthenticationStartupGate((Flow) this.$first, (LoginState) this.$second, (Function2) this.$third, this.$flags, (Composer) p1, (Integer) p2);
            case 6:
                return FeedbackListScreenKt.feedbackListContent((FeedbackListUiState) this.$first, (Function0) this.$second, (Function1) this.$third, this.$flags, (Composer) p1, (Integer) p2);
            case 7:
                return AdFreeIncentiveOverlay.renderRequest((AdFreeIncentiveOverlay) this.$first, (AdFreeIncentiveOverlayRequest) this.$second, (Function1) this.$third, this.$flags, (Composer) p1, (Integer) p2);
            case 8:
                // Unlike every other case, the Function0 in second comes first, the List in first
                // follows, and the flags come before the MutableIntState.
                return NoticeDialogKt.noticeDialogBody((Function0) this.$second, (List) this.$first, this.$flags, (MutableIntState) this.$third, (Composer) p1, (Integer) p2);
            case 9:
                return ChallengeOverlay.renderEvent((ChallengeOverlay) this.$first, (ChallengeEvent) this.$second, (Function1) this.$third, this.$flags, (Composer) p1, (Integer) p2);
            case 10:
                return CanvasKt.a((Modifier) this.$first, (String) this.$second, (Function1) this.$third, this.$flags, (Composer) p1, (Integer) p2);
            case 11:
                // From here on, several cases (11, 14, 23, 24, 26 and the default) pass third
                // before second. The slot a value is stored in is therefore not always its
                // position in the call.
                return DefaultTextContextMenuDropdownProvider_androidKt.d((TextContextMenuSession) this.$first, (TextContextMenuDataProvider) this.$third, (Function0) this.$second, this.$flags, (Composer) p1, (Integer) p2);
            case 12:
                return BasicTextContextMenuProviderKt.f((ProvidableCompositionLocal) this.$first, (Function5) this.$second, (Function2) this.$third, this.$flags, (Composer) p1, (Integer) p2);
            case 13:
                return AndroidSelectionHandles_androidKt.c((OffsetProvider) this.$first, (Alignment) this.$second, (Function2) this.$third, this.$flags, (Composer) p1, (Integer) p2);
            case 14:
                return ExposedDropdownMenu_androidKt.a((View) this.$first, (Density) this.$third, (Function0) this.$second, this.$flags, (Composer) p1, (Integer) p2);
            case 15:
                return SegmentedButtonKt.i((Function2) this.$first, (Function2) this.$second, (PaddingValues) this.$third, this.$flags, (Composer) p1, (Integer) p2);
            case 16:
                return TimePickerDialogKt.c((Function2) this.$first, (Function2) this.$second, (Function3) this.$third, this.$flags, (Composer) p1, (Integer) p2);
            case 17:
                // Only the first slot is cast here; second and third are passed on as plain
                // Objects, so this case accepts any kind of value in them.
                return ComposableLambdaImpl.l((ComposableLambdaImpl) this.$first, this.$second, this.$third, this.$flags, (Composer) p1, (Integer) p2);
            case 18:
                // The second slot is passed uncast, while first and third must be a
                // RetainedValuesStoreRegistry and a Function2.
                return RetainedValuesStoreRegistry.b((RetainedValuesStoreRegistry) this.$first, this.$second, (Function2) this.$third, this.$flags, (Composer) p1, (Integer) p2);
            case 19:
                return LifecycleEffectKt.a((LifecycleOwner) this.$first, (LifecycleResumePauseEffectScope) this.$second, (Function1) this.$third, this.$flags, (Composer) p1, (Integer) p2);
            case 20:
                return LifecycleEffectKt.f((LifecycleOwner) this.$first, (LifecycleStartStopEffectScope) this.$second, (Function1) this.$third, this.$flags, (Composer) p1, (Integer) p2);
            case 21:
                return NavBackStackEntryProviderKt.c((NavBackStackEntry) this.$first, (SaveableStateHolder) this.$second, (Function2) this.$third, this.$flags, (Composer) p1, (Integer) p2);
            case 22:
                // Like case 1, this takes the second slot first, then first, then third.
                return ForgetPasswordScreenKt.forgetPasswordContent((Function0) this.$second, (ForgetPasswordState) this.$first, (ForgetPasswordViewModel) this.$third, this.$flags, (Composer) p1, (Integer) p2);
            case 23:
                // The String in first leads, then the MembershipLevel from third, then the
                // Function0 from second.
                return MemberCenterScreenKt.invokeMemberCenterCta((String) this.$first, (MembershipLevel) this.$third, (Function0) this.$second, this.$flags, (Composer) p1, (Integer) p2);
            case 24:
                return ProfileEditScreenKt.profileEditContent((ProfileEditState) this.$first, (Function1) this.$third, (Function0) this.$second, this.$flags, (Composer) p1, (Integer) p2);
            case 25:
                // All three slots go in stored order; the two Strings are told apart only by slot,
                // so swapping them at construction swaps them in the call.
                return CastScreenKt.renderGuideStepRow((ImageVector) this.$first, (String) this.$second, (String) this.$third, this.$flags, (Composer) p1, (Integer) p2);
            case 26:
                return CastScreenKt.renderCastScreen((String) this.$first, (String) this.$third, (Function0) this.$second, this.$flags, (Composer) p1, (Integer) p2);
            case 27:
                // Three Function2 values go in stored order, so nothing but slot position keeps
                // them apart.
                return CastScreenKt.renderCastScaffold((Function2) this.$first, (Function2) this.$second, (Function2) this.$third, this.$flags, (Composer) p1, (Integer) p2);
            case 28:
                return GoldCoinDetailScreenKt.invokeCoinRecordList((CoinDetailState) this.$first, (Function1) this.$second, (FontFamily) this.$third, this.$flags, (Composer) p1, (Integer) p2);
            // Reached by every id outside 0 to 28, such as 29 or -1, so an unknown id never throws
            // here; it goes to this target and its casts instead.
            default:
                return GoldCoinDetailScreenKt.invokeGoldCoinDetailContent((CoinDetailState) this.$first, (Function1) this.$third, (Function0) this.$second, this.$flags, (Composer) p1, (Integer) p2);
        }
    }

    // The boolean only selects this overload, which takes the second value before the first.
    public DispatchingLambda2(int $flags, int $id, Object $second, Object $first, Object $third, boolean z) {
        // Its parameter order matches the call order of cases 1 and 22, whose targets take the
        // second value before the first.
        this.$id = $id;
        this.$second = $second;
        this.$first = $first;
        this.$third = $third;
        this.$flags = $flags;
    }

    public DispatchingLambda2(int $flags, List $first, Function0 $second, MutableIntState $third) {
        // Fixes the id at 8, and the typed parameters match the List, Function0 and
        // MutableIntState casts of case 8. Values set through this constructor therefore always
        // pass those casts.
        this.$id = 8;
        this.$second = $second;
        this.$first = $first;
        this.$flags = $flags;
        this.$third = $third;
    }

    public DispatchingLambda2(Object $first, Object $third, Function0 $second, int $flags, int $id) {
        // The parameter order (first, third, then a Function0 for second) matches the call order
        // and casts of cases 11, 14, 23, 24, 26 and the default, each of which takes a Function0
        // from the second slot last.
        this.$id = $id;
        this.$first = $first;
        this.$third = $third;
        this.$second = $second;
        this.$flags = $flags;
    }
}
