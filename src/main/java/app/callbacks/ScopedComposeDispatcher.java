/*
 * Packs three stored objects and a case number into a three-argument callback and sends each call
 * to one of twenty-three target functions chosen by that number. There are three constructors
 * because callers supply a Function1 in different positions, and the two Function1 constructors
 * both store it in thirdArg, where the switch reads it. On invoke, most branches treat the call's
 * arguments as a scope, a Composer and an Integer and pass the stored objects ahead of them. Cases
 * 2 and 7 instead read the call's arguments as unrelated types. Each branch sets its own order for
 * the stored objects, which is not always first, second, third.
 */
package app.callbacks;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.animation.SharedTransitionScope;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.FlowRowScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.carousel.CarouselItemScopeImpl;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import com.yy.myuko.core.ui.foundation.theme.MyukoColorScheme;
import com.yy.myuko.core.ui.foundation.theme.Paddings;
import com.yy.myuko.core.ui.navigation.MyukoNavigator;
import com.yy.myuko.core.ui.navigation.NavRouter;
import com.yy.myuko.feature.videoplayer.ui.PlaybackSpeedControllerState;
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerFastSkipLockState;
import com.yy.myuko.feature.videoplayer.ui.sheet.SideSheetLayoutKt;
import com.yy.myuko.feature.videoplayer.ui.sheet.VideoSideSheetScope;
import com.yy.myuko.feature.videoplayer.ui.vertical.VerticalVideoScaffoldKt;
import com.yy.myuko.shared.domain.comment.repository.CommentSortType;
import com.yy.myuko.shared.domain.feedback.model.FeedbackType;
import com.yy.myuko.shared.domain.membership.model.CurrentMembership;
import com.yy.myuko.shared.domain.welfare.model.TaskLadder;
import com.yy.myuko.shared.domain.welfare.model.WelfareTask;
import com.yy.myuko.shared.presentation.membership.component.MemberBannerSurface;
import com.yy.myuko.shared.presentation.membership.theme.MemberColors;
import com.yy.myuko.shared.presentation.navigation.AppNavigationKt;
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectScreenKt;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeViewModel;
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentState;
import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentListContentKt;
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputBarKt;
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputPlaybackController;
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuSendConfig;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.NarrowFullLayoutKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalPlaySourcePanelItem;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalPlaySourcePanelKt;
import com.yy.myuko.shared.presentation.screen.episode.player.PlayerContentKt;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewPageKt;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewState;
import com.yy.myuko.shared.presentation.screen.episode.widget.RecommendationsSectionKt;
import com.yy.myuko.shared.presentation.screen.feedback.commit.component.TypeWidgetKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.vip.VipRedeemCellKt;
import com.yy.myuko.shared.presentation.screen.search.component.SearchResultKt;
import com.yy.myuko.shared.presentation.screen.splash.SplashState;
import com.yy.myuko.shared.presentation.screen.splash.component.SplashContentKt;
import com.yy.myuko.shared.presentation.screen.welfare.WelfareContentKt;
import com.yy.myuko.shared.presentation.screen.welfare.WelfareState;
import com.yy.myuko.shared.presentation.widget.ConfirmDialogKt;

import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.selects.SelectInstance;

/**
 * Raw Function3: the caller's three arguments and the result are plain Objects, so every branch
 * relies on casts that fail only when invoked.
 */
public final class ScopedComposeDispatcher implements Function3 {
    /**
     * Values 0 to 21 select specific targets, and any other value runs the default
     * playbackSpeedSheet branch.
     */
    public final int caseIndex;
    /**
     * The runtime type each stored field must hold depends on caseIndex. For example, case 9 needs
     * MemberColors, CurrentMembership.Active and MemberBannerSurface.Tonal, in that order.
     */
    public final Object firstArg;
    public final Object secondArg;
    /**
     * The constructors that take a Function1 always store it here. Cases 0, 1, 4, 8, 11 and 13 to
     * 18 cast this field to Function1 and rely on that.
     */
    public final Object thirdArg;

    /**
     * General form: every field is stored in the slot of the same name, with caseIndex given
     * first.
     */
    public ScopedComposeDispatcher(int caseIndex, Object firstArg, Object secondArg, Object thirdArg) {
        this.caseIndex = caseIndex;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    /**
     * Takes the Function1 second but stores it in thirdArg, and the third parameter goes to
     * secondArg. For example, (state, onClick, mutable, 17) gives first=state, second=mutable and
     * third=onClick, which is the layout case 17 casts.
     */
    public ScopedComposeDispatcher(Object firstArg, Function1 function, Object secondArg, int caseIndex) {
        this.caseIndex = caseIndex;
        this.firstArg = firstArg;
        this.thirdArg = function;
        this.secondArg = secondArg;
    }

    /**
     * Takes the Function1 first, yet it still lands in thirdArg, and the other two objects keep
     * their order. Like the previous constructor, this one takes caseIndex last, unlike the
     * general form.
     */
    public ScopedComposeDispatcher(Function1 function, Object firstArg, Object secondArg, int caseIndex) {
        this.caseIndex = caseIndex;
        this.thirdArg = function;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1, Object arg2) {
        int i = this.caseIndex;
        Object second = this.secondArg;
        Object first = this.firstArg;
        Object third = this.thirdArg;
        // Every case returns, so nothing falls through, and the returned Object is whatever the
        // target returns.
        switch (i) {
            case 0:
                ColumnScope columnScope = (ColumnScope) arg0;
                Composer composer = (Composer) arg1;
                // Case 0 puts two casts into named locals but otherwise follows the common
                // pattern: stored values first, then the scope, the Composer and the Integer from
                // arg2.
                return ReviewPageKt.invokeEditorSheetContent((ReviewState) first, (FocusRequester) second, (Function1) third, columnScope, composer, (Integer) arg2);
            case 1:
                return RecommendationsSectionKt.animatedRecommendations((Modifier) first, (List) second, (Function1) third, (AnimatedVisibilityScope) arg0, (Composer) arg1, (Integer) arg2);
            case 2:
                // Unlike the composable branches, case 2 passes first without a cast and reads
                // arg0 as a Throwable, arg1 as any Object and arg2 as a CoroutineContext. It must
                // therefore be invoked with those values rather than a scope and a Composer.
                return BufferedChannel.a(first, (BufferedChannel) second, (SelectInstance) third, (Throwable) arg0, arg1, (CoroutineContext) arg2);
            case 3:
                return SideSheetLayoutKt.sideSheetRowContent((Function2) first, (Function2) second, (Function2) third, (AnimatedVisibilityScope) arg0, (Composer) arg1, (Integer) arg2);
            case 4:
                return TypeWidgetKt.feedbackTypeOptions((List) first, (FeedbackType) second, (Function1) third, (BoxScope) arg0, (Composer) arg1, (Integer) arg2);
            case 5:
                return VerticalVideoScaffoldKt.animatedOverlayColumn((Function2) first, (Function3) second, (Function3) third, (AnimatedVisibilityScope) arg0, (Composer) arg1, (Integer) arg2);
            case 6:
                return AppNavigationKt.invokeSharedTransitionProvider((MyukoNavigator) first, (NavRouter) second, (State) third, (SharedTransitionScope) arg0, (Composer) arg1, (Integer) arg2);
            case 7:
                // Case 7 also takes a Path, a Size and a LayoutDirection from the call rather than
                // a Composer. Its stored values must be a CarouselItemScopeImpl, a Shape and a
                // Density.
                return CarouselItemScopeImpl.a((CarouselItemScopeImpl) first, (Shape) second, (Density) third, (Path) arg0, (Size) arg1, (LayoutDirection) arg2);
            case 8:
                // Case 8 passes thirdArg first and firstArg second, so both fields must hold a
                // Function1, while the Function2 comes from secondArg.
                return VipRedeemCellKt.renderVipRedeemContent((Function1) third, (Function1) first, (Function2) second, (AnimatedVisibilityScope) arg0, (Composer) arg1, (Integer) arg2);
            case 9:
                return SearchResultKt.memberPromoContent((MemberColors) first, (CurrentMembership.Active) second, (MemberBannerSurface.Tonal) third, (RowScope) arg0, (Composer) arg1, (Integer) arg2);
            case 10:
                // Case 10 needs a String in thirdArg, so it can only be built with the general
                // constructor, because the other two accept only a Function1 there.
                return DownloadSelectScreenKt.benefitActiveBannerSurface((MemberColors) first, (MemberBannerSurface.Dark) second, (String) third, (RowScope) arg0, (Composer) arg1, (Integer) arg2);
            case 11:
                // Cases 11, 14 and 17 pass thirdArg first, and cases 15 and 18 pass it between
                // firstArg and secondArg. In each, the call order differs from the field order.
                return CommentListContentKt.commentSortItem((Function1) third, (CommentSortType) first, (Modifier) second, (LazyItemScope) arg0, (Composer) arg1, (Integer) arg2);
            case 12:
                return SplashContentKt.animatedSplashContent((SplashState) first, (Function3) second, (Function3) third, (AnimatedVisibilityScope) arg0, (Composer) arg1, (Integer) arg2);
            case 13:
                return DanmakuInputBarKt.colorChipRow((DanmakuSendConfig) first, (Paddings) second, (Function1) third, (FlowRowScope) arg0, (Composer) arg1, (Integer) arg2);
            case 14:
                return DanmakuInputBarKt.settingsPanelContent((Function1) third, (MyukoColorScheme) first, (MutableState) second, (AnimatedVisibilityScope) arg0, (Composer) arg1, (Integer) arg2);
            case 15:
                return WelfareContentKt.taskLadderItem((TaskLadder) first, (Function1) third, (WelfareTask) second, (LazyItemScope) arg0, (Composer) arg1, (Integer) arg2);
            case 16:
                return WelfareContentKt.invokeWelfareStateMemberItem((WelfareState) first, (MemberColors) second, (Function1) third, (LazyItemScope) arg0, (Composer) arg1, (Integer) arg2);
            case 17:
                return NarrowFullLayoutKt.renderCommentInputPlaceholder((Function1) third, (CommentState) first, (MutableState) second, (AnimatedVisibilityScope) arg0, (Composer) arg1, (Integer) arg2);
            case 18:
                return VerticalPlaySourcePanelKt.playerItemContent((String) first, (Function1) third, (MyukoColorScheme) second, (VerticalPlaySourcePanelItem) arg0, (Composer) arg1, (Integer) arg2);
            case 19:
                // Case 19 reads thirdArg as a Function0, so it too requires the general
                // constructor.
                return ConfirmDialogKt.invokeConfirmDialogActions((Function3) first, (Function0) second, (Function0) third, (ColumnScope) arg0, (Composer) arg1, (Integer) arg2);
            case 20:
                return PlayerContentKt.danmakuInputSheet((DanmakuInputPlaybackController) first, (EpisodeViewModel) second, (State) third, (AnimatedVisibilityScope) arg0, (Composer) arg1, (Integer) arg2);
            case 21:
                // Case 21 and the default receive a VideoSideSheetScope rather than an
                // AnimatedVisibilityScope. Case 21 takes the EpisodeViewModel from thirdArg,
                // whereas case 20 takes it from secondArg.
                return PlayerContentKt.qualitySheet((State) first, (List) second, (EpisodeViewModel) third, (VideoSideSheetScope) arg0, (Composer) arg1, (Integer) arg2);
            // Any caseIndex outside 0 to 21 ends up here, so 22 and -1 both call
            // playbackSpeedSheet. Either throws a ClassCastException if a non-null firstArg is not
            // a PlaybackSpeedControllerState.
            default:
                return PlayerContentKt.playbackSpeedSheet((PlaybackSpeedControllerState) first, (State) second, (PlayerFastSkipLockState) third, (VideoSideSheetScope) arg0, (Composer) arg1, (Integer) arg2);
        }
    }
}
