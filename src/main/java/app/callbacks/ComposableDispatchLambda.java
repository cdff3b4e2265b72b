/*
 * Packs the arguments of one composable call into a Function2 so the call can be run later with a
 * Composer and an int of changed flags. The caller picks a kind at construction and supplies two
 * argument objects plus a stored changed int. On invoke, the code switches on kind, casts arg0 and
 * arg1 to the types that kind's target expects, and forwards them with both the stored int and the
 * int it receives. Every field is final, so one instance can be invoked any number of times, and
 * each call repeats the same forwarding.
 */
package app.callbacks;

import androidx.compose.animation.core.Transition;
import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuScope;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactoryKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalContext;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.ComposableLambdaNImpl;
import androidx.compose.runtime.retain.LocalRetainedValuesStoreKt;
import androidx.compose.runtime.retain.RetainedValuesStore;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.tooling.ComposeViewAdapter;
import androidx.compose.ui.tooling.CompositionDataRecord;
import androidx.compose.ui.tooling.InspectableKt;
import androidx.navigation.compose.DialogHostKt;

import com.yy.myuko.core.ui.foundation.overlay.OverlayHostKt;
import com.yy.myuko.core.ui.navigation.MyukoNavigator;
import com.yy.myuko.core.ui.navigation.NavRouter;
import com.yy.myuko.feature.videoplayer.ui.VideoPlayer_androidKt;
import com.yy.myuko.feature.videoplayer.ui.VideoScaffoldKt;
import com.yy.myuko.feature.videoplayer.ui.gesture.GestureIndicatorState;
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerGestureHostKt;
import com.yy.myuko.shared.domain.feedback.model.FeedbackMeta;
import com.yy.myuko.shared.domain.feedback.model.FeedbackRecord;
import com.yy.myuko.shared.domain.feedback.model.FeedbackReply;
import com.yy.myuko.shared.domain.review.model.ReviewSortType;
import com.yy.myuko.shared.domain.review.model.VideoReview;
import com.yy.myuko.shared.presentation.component.exchange.ExchangeBottomSheetKt;
import com.yy.myuko.shared.presentation.membership.component.MemberBannerSurface;
import com.yy.myuko.shared.presentation.membership.component.MemberPromoBannerKt;
import com.yy.myuko.shared.presentation.membership.theme.MemberColors;
import com.yy.myuko.shared.presentation.navigation.AppNavigationKt;
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewPageKt;
import com.yy.myuko.shared.presentation.screen.feedback.detail.FeedbackDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.feedback.detail.FeedbackDetailUiState;
import com.yy.myuko.shared.presentation.screen.feedback.list.FeedbackListScreenKt;
import com.yy.myuko.shared.presentation.screen.film.AllFilmScreenKt;
import com.yy.myuko.shared.presentation.screen.main.MainPage;
import com.yy.myuko.shared.presentation.screen.main.MainScreenKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.banner.BannerImageSliderKt;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.time.Duration;

import org.openani.mediamp.MediampPlayer;

// 可组合函数的重组 lambda，按 kind 分派到对应的调用
public final class ComposableDispatchLambda implements Function2 {

  /**
   * Selects the target call in invoke. Each value from 0 to 28 maps to one call, and every other
   * value, negative ones included, falls to the default branch.
   */
  public final int kind;

  /**
   * First forwarded argument; its required type depends on kind, e.g. a VideoReview for kind 0, a
   * BoxScope for kinds 4, 5 and 13, and an Object array for kind 25.
   */
  public final Object arg0;

  /**
   * Second forwarded argument. For kinds 17 and 24 it is passed on as a plain Object with no cast;
   * for every other kind it is cast first.
   */
  public final Object arg1;

  /**
   * Stored changed int, fixed at construction and separate from the int passed to invoke. Each
   * branch hands over both, with the stored one ahead of the Composer.
   */
  public final int changed;

  /**
   * The two constructors differ only in where changed sits among the parameters. Both fill the
   * same four fields, so the choice has no effect on invoke.
   */
  public ComposableDispatchLambda(Object arg0, Object arg1, int changed, int kind) {
    this.kind = kind;
    this.arg0 = arg0;
    this.arg1 = arg1;
    this.changed = changed;
  }

  public ComposableDispatchLambda(Object arg0, int changed, Object arg1, int kind) {
    this.kind = kind;
    this.arg0 = arg0;
    this.changed = changed;
    this.arg1 = arg1;
  }

  /**
   * Reached through the untyped Function2 interface, so composerArg must be a Composer and
   * changedArg a boxed Integer. A null changedArg fails on unboxing with NullPointerException, and
   * an arg0 or arg1 of the wrong type for the current kind fails with ClassCastException in the
   * chosen branch. The target's return value is passed back unchanged.
   */
  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    int kind = this.kind;
    Composer composer = (Composer) composerArg;
    int changedBits = (Integer) changedArg;
    switch (kind) {
      case 0:
        Function1 arg1 = (Function1) this.arg1;
        int changed = this.changed;
        // Most calls below take their arguments in this order: arg0, arg1, the stored changed int,
        // the Composer, then the changed bits received by invoke. Kinds 20 and 25 depart from it.
        return ReviewPageKt.invokeMyReviewContent((VideoReview) this.arg0, arg1, changed, composer, changedBits);
      case 1:
        Function1 arg12 = (Function1) this.arg1;
        int changed2 = this.changed;
        return ReviewPageKt.invokeReviewSortSelector((ReviewSortType) this.arg0, arg12, changed2, composer, changedBits);
      case 2:
        Function2 arg13 = (Function2) this.arg1;
        int changed3 = this.changed;
        return OverlayHostKt.renderOverlayHost((List) this.arg0, arg13, changed3, composer, changedBits);
      case 3:
        Modifier arg14 = (Modifier) this.arg1;
        int changed4 = this.changed;
        return VideoPlayer_androidKt.recomposeVideoPlayer((MediampPlayer) this.arg0, arg14, changed4, composer, changedBits);
      case 4:
        Function3 arg15 = (Function3) this.arg1;
        int changed5 = this.changed;
        return VideoScaffoldKt.recomposeScaffoldContent((BoxScope) this.arg0, arg15, changed5, composer, changedBits);
      case 5:
        GestureIndicatorState arg16 = (GestureIndicatorState) this.arg1;
        int changed6 = this.changed;
        return PlayerGestureHostKt.recomposeGestureIndicator((BoxScope) this.arg0, arg16, changed6, composer, changedBits);
      case 6:
        LazyListState arg17 = (LazyListState) this.arg1;
        int changed7 = this.changed;
        return FeedbackDetailScreenKt.updateConversationList((FeedbackDetailUiState) this.arg0, arg17, changed7, composer, changedBits);
      case 7:
        String arg18 = (String) this.arg1;
        int changed8 = this.changed;
        return FeedbackDetailScreenKt.updateUserBubble((FeedbackReply) this.arg0, arg18, changed8, composer, changedBits);
      case 8:
        String arg19 = (String) this.arg1;
        int changed9 = this.changed;
        return FeedbackDetailScreenKt.updateOriginFeedbackBubble((FeedbackMeta) this.arg0, arg19, changed9, composer, changedBits);
      case 9:
        Function0 arg110 = (Function0) this.arg1;
        int changed10 = this.changed;
        return FeedbackListScreenKt.recomposeFeedbackRecordItem((FeedbackRecord) this.arg0, arg110, changed10, composer, changedBits);
      case 10:
        Function1 arg111 = (Function1) this.arg1;
        int changed11 = this.changed;
        return FeedbackListScreenKt.recomposeFeedbackListContent((Function0) this.arg0, arg111, changed11, composer, changedBits);
      case 11:
        Function3 arg112 = (Function3) this.arg1;
        int changed12 = this.changed;
        return AllFilmScreenKt.updateAllFilmScaffold((Function2) this.arg0, arg112, changed12, composer, changedBits);
      case 12:
        Function0 arg113 = (Function0) this.arg1;
        int changed13 = this.changed;
        return ExchangeBottomSheetKt.rebuildExchangeCtaArea((MemberColors) this.arg0, arg113, changed13, composer, changedBits);
      case 13:
        MemberBannerSurface arg114 = (MemberBannerSurface) this.arg1;
        int changed14 = this.changed;
        return MemberPromoBannerKt.recomposeBannerSurface((BoxScope) this.arg0, arg114, changed14, composer, changedBits);
      case 14:
        Function4 arg115 = (Function4) this.arg1;
        int changed15 = this.changed;
        return MainScreenKt.invokePageAnimated((MainPage) this.arg0, arg115, changed15, composer, changedBits);
      case 15:
        NavRouter arg116 = (NavRouter) this.arg1;
        int changed16 = this.changed;
        return AppNavigationKt.invokeAppNavigation((MyukoNavigator) this.arg0, arg116, changed16, composer, changedBits);
      case 16:
        PagerState arg117 = (PagerState) this.arg1;
        int changed17 = this.changed;
        return BannerImageSliderKt.autoScrollPageEffect((Duration) this.arg0, arg117, changed17, composer, changedBits);
      case 17:
        // Transition.a takes arg1 as an untyped Object, so no cast is applied before forwarding.
        return Transition.a((Transition) this.arg0, this.arg1, this.changed, composer, changedBits);
      case 18:
        Function1 arg118 = (Function1) this.arg1;
        int changed18 = this.changed;
        return CanvasKt.c((Modifier) this.arg0, arg118, changed18, composer, changedBits);
      case 19:
        return ContextMenuScope.b((ContextMenuScope) this.arg0, (ContextMenuColors) this.arg1, this.changed, composer, changedBits);
      case 20:
        int changed19 = this.changed;
        Object arg119 = this.arg1;
        // The stored changed int goes second and arg1 third, swapping the usual order to fit this
        // target's parameter list.
        return LazyLayoutItemContentFactoryKt.b((LazyLayoutItemProvider) this.arg0, changed19, arg119, composer, changedBits);
      case 21:
        Function2 arg120 = (Function2) this.arg1;
        int changed20 = this.changed;
        return CompositionLocalKt.a((ProvidedValue) this.arg0, arg120, changed20, composer, changedBits);
      case 22:
        Function2 arg121 = (Function2) this.arg1;
        int changed21 = this.changed;
        return CompositionLocalKt.d((ProvidedValue[]) this.arg0, arg121, changed21, composer, changedBits);
      case 23:
        Function2 arg122 = (Function2) this.arg1;
        int changed22 = this.changed;
        return CompositionLocalKt.c((CompositionLocalContext) this.arg0, arg122, changed22, composer, changedBits);
      case 24:
        // As in kind 17, arg1 is forwarded without a cast.
        return ComposableLambdaImpl.o((ComposableLambdaImpl) this.arg0, this.arg1, this.changed, composer, changedBits);
      case 25:
        // Kind 25 expects an Object array in arg0 and a ComposableLambdaNImpl in arg1, and the
        // target takes changed between them: array, changed, lambda, Composer, bits.
        Object[] arg123 = (Object[]) this.arg0;
        ComposableLambdaNImpl arg124 = (ComposableLambdaNImpl) this.arg1;
        return ComposableLambdaNImpl.a(arg123, this.changed, arg124, composer, changedBits);
      case 26:
        Function2 arg125 = (Function2) this.arg1;
        int changed23 = this.changed;
        return LocalRetainedValuesStoreKt.a((RetainedValuesStore) this.arg0, arg125, changed23, composer, changedBits);
      case 27:
        return ComposeViewAdapter.k((ComposeViewAdapter) this.arg0, (Function2) this.arg1, this.changed, composer, changedBits);
      case 28:
        Function2 arg126 = (Function2) this.arg1;
        int changed24 = this.changed;
        return InspectableKt.b((CompositionDataRecord) this.arg0, arg126, changed24, composer, changedBits);
      // Reached for 29 and for any other value not matched above, not for one specific number.
      // arg0 must be a List and arg1 a Collection, or the casts throw.
      default:
        Collection collection = (Collection) this.arg1;
        int changed25 = this.changed;
        return DialogHostKt.e((List) this.arg0, collection, changed25, composer, changedBits);
    }
  }
}
