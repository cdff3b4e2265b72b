/*
 * Lets one class carry thirty different three-argument callbacks, each bound to two values
 * captured at construction. Most branches follow one shape: the two captured values come first,
 * then p1 as a scope or Modifier, p2 as the Compose Composer and p3 as a boxed Integer passed on
 * without unboxing. Cases 8, 11, 16 and 23 break that shape and take coroutine, navigation or span
 * arguments instead. So the meaning of p1 to p3 depends entirely on caseIndex.
 */
package app.dispatch.function2;

import android.text.Spannable;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUiKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.text.selection.SelectionMagnifierKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.platform.extensions.SpannableExtensions_androidKt;
import androidx.navigation.NavType;
import androidx.navigation.serialization.RouteBuilder;
import androidx.navigation.serialization.RouteSerializerKt;

import com.yy.myuko.core.ui.foundation.extension.BackgroundKt;
import com.yy.myuko.core.ui.foundation.theme.MyukoColorScheme;
import com.yy.myuko.core.ui.foundation.widgets.toast.ToastComponentsKt;
import com.yy.myuko.core.ui.foundation.widgets.toast.ToastStyle;
import com.yy.myuko.feature.danmaku.ui.DanmakuHostState;
import com.yy.myuko.feature.danmaku.ui.DanmakuLayoutKt;
import com.yy.myuko.feature.videoplayer.ui.PlayerControllerState;
import com.yy.myuko.feature.videoplayer.ui.VideoScaffoldKt;
import com.yy.myuko.feature.videoplayer.ui.sheet.VideoSideSheetScope;
import com.yy.myuko.shared.domain.feedback.model.FeedbackMeta;
import com.yy.myuko.shared.domain.feedback.model.FeedbackType;
import com.yy.myuko.shared.domain.notification.model.SubscriptionFeedItem;
import com.yy.myuko.shared.presentation.membership.theme.MemberColors;
import com.yy.myuko.shared.presentation.screen.bindingemail.BindEmailDialogKt;
import com.yy.myuko.shared.presentation.screen.bindingemail.BindingEmailViewModel;
import com.yy.myuko.shared.presentation.screen.cast.CastScreenKt;
import com.yy.myuko.shared.presentation.screen.cast.CastState;
import com.yy.myuko.shared.presentation.screen.download.CacheListScreenKt;
import com.yy.myuko.shared.presentation.screen.download.CachingSummaryUi;
import com.yy.myuko.shared.presentation.screen.episode.DanmakuReportUiState;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeState;
import com.yy.myuko.shared.presentation.screen.episode.layout.WideNormalLayoutKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrownormal.NarrowNormalPlayerContentKt;
import com.yy.myuko.shared.presentation.screen.episode.model.VideoDetailUiModel;
import com.yy.myuko.shared.presentation.screen.episode.widget.DescriptionSheetKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.MovablePlayerWrapperKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.VipBannerKt;
import com.yy.myuko.shared.presentation.screen.feedback.commit.component.TypeWidgetKt;
import com.yy.myuko.shared.presentation.screen.feedback.detail.FeedbackDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.feedback.detail.FeedbackDetailUiState;
import com.yy.myuko.shared.presentation.screen.film.AllFilmScreenKt;
import com.yy.myuko.shared.presentation.screen.film.AllFilmViewModel;
import com.yy.myuko.shared.presentation.screen.membercenter.BenefitRow;
import com.yy.myuko.shared.presentation.screen.membercenter.component.MemberBenefitTableKt;
import com.yy.myuko.shared.presentation.screen.reset.ResetPassWordKt;
import com.yy.myuko.shared.presentation.screen.reset.ResetPasswordUiState;
import com.yy.myuko.shared.presentation.screen.subscription.SubscriptionScreenKt;
import com.yy.myuko.shared.presentation.screen.welfare.WelfareContentKt;
import com.yy.myuko.shared.presentation.screen.welfare.WelfareState;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.sync.MutexImpl;

import org.openani.mediamp.MediampPlayer;

/**
 * Dispatch wrapper for Function3 lambdas.
 * Holds two captured values and a case index; on invoke() it switches
 * and calls the matching function with the captured values and the arguments.
 */
public final class ComposableDispatchFunction3 implements Function3 {
   /**
    * Stored once and never range-checked, so any value outside 0 to 28 selects the default branch.
    */
   public final int caseIndex;
   /**
    * Passed first to the target, and the type it needs differs by branch. The cast happens only at
    * invoke time, so a wrong pairing of index and value fails when called, not when constructed.
    */
   public final Object firstArg;
   /**
    * The type needed here also varies by branch. In case 8 it is passed uncast as Object, in case
    * 24 it must be a String, and in many branches it is a function or State object.
    */
   public final Object secondArg;

   /**
    * Assigns the fields as given without checks, so nulls and mismatched types are stored and
    * surface only when invoke reaches a cast.
    */
   public ComposableDispatchFunction3(int caseIndex, Object firstArg, Object secondArg) {
      this.caseIndex = caseIndex;
      this.firstArg = firstArg;
      this.secondArg = secondArg;
   }

   @Override
   public final Object invoke(Object p1, Object p2, Object p3) {
      // Each cast is checked only when its branch runs. For instance, case 5 passes with a
      // VideoDetailUiModel first value and a LazyItemScope p1, but throws ClassCastException if p1
      // is not a LazyItemScope.
      switch (caseIndex) {
         case 0:
            // Casting p3 to Integer keeps it boxed, so a null p3 reaches the target as null
            // instead of failing here.
            return BackgroundKt.paintedBackground((Painter)this.firstArg, (ContentScale)this.secondArg, (Modifier)p1, (Composer)p2, (Integer)p3);
         case 1:
            // Cases 1 and 2 capture the same WindowInsets type and differ only in whether
            // secondArg is cast to Function2 or Function3.
            return VideoScaffoldKt.animatedInsetsContent((WindowInsets)this.firstArg, (Function2)this.secondArg, (AnimatedVisibilityScope)p1, (Composer)p2, (Integer)p3);
         case 2:
            return VideoScaffoldKt.animatedInsetsScopedContent((WindowInsets)this.firstArg, (Function3)this.secondArg, (AnimatedVisibilityScope)p1, (Composer)p2, (Integer)p3);
         case 3:
            return VideoScaffoldKt.animatedControllerContent((PlayerControllerState)this.firstArg, (Function3)this.secondArg, (AnimatedVisibilityScope)p1, (Composer)p2, (Integer)p3);
         case 4:
            // Here the callback is firstArg and the ColumnScopeInstance is secondArg, the reverse
            // of the value-then-callback order most branches use.
            return VideoScaffoldKt.animatedColumnContent((Function3)this.firstArg, (ColumnScopeInstance)this.secondArg, (AnimatedVisibilityScope)p1, (Composer)p2, (Integer)p3);
         case 5:
            return DescriptionSheetKt.descriptionItem((VideoDetailUiModel)this.firstArg, (Function1)this.secondArg, (LazyItemScope)p1, (Composer)p2, (Integer)p3);
         case 6:
            return MovablePlayerWrapperKt.renderDanmakuReportPanel((DanmakuReportUiState)this.firstArg, (Function1)this.secondArg, (VideoSideSheetScope)p1, (Composer)p2, (Integer)p3);
         case 7:
            return VipBannerKt.renderWatchButton((MemberColors)this.firstArg, (Function0)this.secondArg, (RowScope)p1, (Composer)p2, (Integer)p3);
         case 8:
            // Unlike the composable branches, p1 to p3 here are a Throwable, an arbitrary Object
            // and a CoroutineContext. secondArg is passed with no cast.
            return BufferedChannel.c((Function1)this.firstArg, this.secondArg, (Throwable)p1, (Object)p2, (CoroutineContext)p3);
         case 9:
            // p1 is a FeedbackType rather than a scope, so each call supplies a second
            // FeedbackType next to the captured one.
            return TypeWidgetKt.feedbackTypeItem((FeedbackType)this.firstArg, (Function1)this.secondArg, (FeedbackType)p1, (Composer)p2, (Integer)p3);
         case 10:
            // Both captured values are data here, with no callback among them.
            return FeedbackDetailScreenKt.renderOriginItem((FeedbackMeta)this.firstArg, (FeedbackDetailUiState)this.secondArg, (LazyItemScope)p1, (Composer)p2, (Integer)p3);
         case 11:
            // Has the same argument shape as case 8, but firstArg must be a MutexImpl, and
            // secondArg is again passed uncast.
            return MutexImpl.b((MutexImpl)this.firstArg, this.secondArg, (Throwable)p1, (Object)p2, (CoroutineContext)p3);
         case 12:
            return ToastComponentsKt.invokeToastAnimatedVisibility((ToastStyle)this.firstArg, (State)this.secondArg, (AnimatedVisibilityScope)p1, (Composer)p2, (Integer)p3);
         case 13:
            return AllFilmScreenKt.filmListColumnContent((State)this.firstArg, (AllFilmViewModel)this.secondArg, (ColumnScope)p1, (Composer)p2, (Integer)p3);
         case 14:
            return ContextMenuUiKt.e((Function1)this.firstArg, (ContextMenuColors)this.secondArg, (ColumnScope)p1, (Composer)p2, (Integer)p3);
         case 15:
            return SelectionMagnifierKt.a((Function0)this.firstArg, (Function1)this.secondArg, (Modifier)p1, (Composer)p2, (Integer)p3);
         case 16:
            // p1 is unboxed with intValue(), so a null p1 throws NullPointerException before the
            // target runs. p2 and p3 are a String and a NavType, not Compose arguments.
            return RouteSerializerKt.a((Map)this.firstArg, (RouteBuilder)this.secondArg, ((Integer)p1).intValue(), (String)p2, (NavType)p3);
         case 17:
            return DanmakuLayoutKt.danmakuHostContent((DanmakuHostState)this.firstArg, (Function4)this.secondArg, (BoxWithConstraintsScope)p1, (Composer)p2, (Integer)p3);
         case 18:
            return BindEmailDialogKt.confirmDialogContent((BindingEmailViewModel)this.firstArg, (State)this.secondArg, (ColumnScope)p1, (Composer)p2, (Integer)p3);
         case 19:
            return MemberBenefitTableKt.benefitCellContent((BenefitRow)this.firstArg, (MyukoColorScheme)this.secondArg, (BoxScope)p1, (Composer)p2, (Integer)p3);
         case 20:
            return CastScreenKt.renderDeviceList((CastState)this.firstArg, (Function1)this.secondArg, (ColumnScope)p1, (Composer)p2, (Integer)p3);
         case 21:
            return ResetPassWordKt.renderSubmitButton((ResetPasswordUiState)this.firstArg, (Function0)this.secondArg, (ColumnScope)p1, (Composer)p2, (Integer)p3);
         case 22:
            return CacheListScreenKt.cachingSummaryItem((CachingSummaryUi)this.firstArg, (Function1)this.secondArg, (LazyItemScope)p1, (Composer)p2, (Integer)p3);
         case 23:
            // Both p2 and p3 are unboxed to int, so either being null throws NullPointerException.
            // p1 is a SpanStyle, and no Composer takes part.
            return SpannableExtensions_androidKt.a((Spannable)this.firstArg, (Function4)this.secondArg, (SpanStyle)p1, ((Integer)p2).intValue(), ((Integer)p3).intValue());
         case 24:
            return SubscriptionScreenKt.feedItemRowContent((SubscriptionFeedItem)this.firstArg, (String)this.secondArg, (RowScope)p1, (Composer)p2, (Integer)p3);
         case 25:
            // Cases 25 and 26 both take a WelfareState and a LazyItemScope. In their casts, the
            // only difference is whether secondArg is taken as Function1 or Function0.
            return WelfareContentKt.welfareStateItem((WelfareState)this.firstArg, (Function1)this.secondArg, (LazyItemScope)p1, (Composer)p2, (Integer)p3);
         case 26:
            return WelfareContentKt.invokeWelfareStateItem((WelfareState)this.firstArg, (Function0)this.secondArg, (LazyItemScope)p1, (Composer)p2, (Integer)p3);
         case 27:
            return WelfareContentKt.watchVideoMembershipCardContent((List)this.firstArg, (Function0)this.secondArg, (BoxWithConstraintsScope)p1, (Composer)p2, (Integer)p3);
         case 28:
            return WideNormalLayoutKt.showDanmakuReportPanel((EpisodeState)this.firstArg, (Function1)this.secondArg, (AnimatedVisibilityScope)p1, (Composer)p2, (Integer)p3);
         // Every caseIndex outside 0 to 28, negatives such as -1 included, ends up here. It casts
         // firstArg to MediampPlayer and secondArg to MutableState, so an out-of-range index
         // paired with unrelated captured values fails with ClassCastException.
         default:
            return NarrowNormalPlayerContentKt.videoPlayerContent((MediampPlayer)this.firstArg, (MutableState)this.secondArg, (BoxScope)p1, (Composer)p2, (Integer)p3);
      }
   }
}
