/*
 * Defers one call over two captured values: invoke takes no input, casts target and argument to
 * the types the chosen branch needs, and passes them to a static helper. The helpers sit on
 * screen, panel, web-view, Koin configuration or login classes. The int kind, set by the
 * constructor, picks the branch, so a given instance always makes the same call. Callers must pair
 * each kind with values of matching runtime types, since only the casts check them. A second
 * constructor fixes the kind for the danmaku report sheet and takes its two values in the order
 * that branch uses.
 */
package app.callbacks4;

import android.os.Bundle;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.multiplatform.webview.web.WebViewState;
import com.multiplatform.webview.web.WebViewStateKt;
import com.yy.myuko.component.room.RoomAutoConfigurationKt;
import com.yy.myuko.core.ui.navigation.MyukoNavigator;
import com.yy.myuko.shared.domain.comment.repository.CommentSortType;
import com.yy.myuko.shared.domain.login.LoginOverlay;
import com.yy.myuko.shared.domain.notification.model.SubscriptionFeedItem;
import com.yy.myuko.shared.presentation.screen.download.DownloadedEpisodeDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.download.DownloadedEpisodeDetailState;
import com.yy.myuko.shared.presentation.screen.download.DownloadedEpisodeDetailViewModel;
import com.yy.myuko.shared.presentation.screen.episode.DanmakuReportUiState;
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentState;
import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentItemCardKt;
import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentMenuItem;
import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentSortSelectorKt;
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputPlaybackController;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.NarrowFullLayoutKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.VerticalPlayerContentKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.component.DoubleTapLikeEffectKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.component.DoubleTapLikeEffectState;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.component.HeartData;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.DraggablePanelKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.DraggablePanelState;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.SleepTimerOption;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalDanmakuReportSheetKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalDanmakuSettingsPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalResolutionPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalSleepTimerPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalSpeedPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.model.QualityOptionUiModel;
import com.yy.myuko.shared.presentation.screen.episode.model.SpeedUiModel;
import com.yy.myuko.shared.presentation.screen.episode.player.PlayerContentKt;
import com.yy.myuko.shared.presentation.screen.skinstore.SkinStoreScreenKt;
import com.yy.myuko.shared.presentation.screen.skinstore.SkinStoreViewModel;
import com.yy.myuko.shared.presentation.screen.subscription.SubscriptionScreenKt;
import com.yy.myuko.shared.presentation.widget.film.FilmUiModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

// Zero-argument invoke() passing the two captured values to a screen action / handler.
public final class ScreenActionThunk implements Function0 {
  public final int kind;
  /**
   * Its runtime type depends entirely on kind; in most branches it is a callback, view model or
   * state holder.
   */
  public final Object target;
  /**
   * Every branch except kind 15 passes this after target in the helper call.
   */
  public final Object argument;

  /**
   * General constructor, taking kind, then target, then argument. Building kind 15 here has the
   * same effect as the dedicated constructor below.
   */
  public ScreenActionThunk(int kind, Object target, Object argument) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public Object invoke() {
    // Both fields are cast when invoke runs, not when the instance is built, so a mismatched value
    // throws ClassCastException only at call time. Null fields pass any cast and reach the helper
    // as null.
    switch (kind) {
      case 0:
        return DownloadedEpisodeDetailScreenKt.g(
            (Function1) target, (DownloadedEpisodeDetailState) argument);
      case 1:
        return DownloadedEpisodeDetailScreenKt.u(
            (DownloadedEpisodeDetailViewModel) target, (MutableState) argument);
      case 2:
        return SkinStoreScreenKt.v((SkinStoreViewModel) target, (MutableState) argument);
      case 3:
        return CommentItemCardKt.j((Function1) target, (CommentMenuItem) argument);
      case 4:
        return CommentSortSelectorKt.b((Function1) target, (CommentSortType) argument);
      case 5:
        // Here target and argument are Koin's parameters holder and scope, in that order.
        return RoomAutoConfigurationKt.d((ParametersHolder) target, (Scope) argument);
      case 6:
        return LoginOverlay.f((Function0) target, (MyukoNavigator) argument);
      case 7:
        return SubscriptionScreenKt.c((Function1) target, (SubscriptionFeedItem) argument);
      case 8:
        return WebViewStateKt.a((WebViewState) target, (Bundle) argument);
      case 9:
        return NarrowFullLayoutKt.e((Function0) target, (Function0) argument);
      case 10:
        return NarrowFullLayoutKt.j((Function1) target, (CommentState) argument);
      case 11:
        return NarrowFullLayoutKt.w((Function1) target, (FilmUiModel) argument);
      case 12:
        return VerticalPlayerContentKt.l((DanmakuInputPlaybackController) target, (Function0) argument);
      case 13:
        return DoubleTapLikeEffectKt.c((DoubleTapLikeEffectState) target, (HeartData) argument);
      case 14:
        return DraggablePanelKt.b((DraggablePanelState) target, (State) argument);
      case 15:
        // The only branch whose helper takes argument before target; the two-argument constructor
        // below builds instances for it.
        return VerticalDanmakuReportSheetKt.b((DanmakuReportUiState) argument,
            (Function1) target);
      case 16:
        return VerticalDanmakuSettingsPanelKt.s((Function0) target, (MutableState) argument);
      case 17:
        return VerticalResolutionPanelKt.e((Function1) target, (QualityOptionUiModel) argument);
      case 18:
        return VerticalSleepTimerPanelKt.d((Function1) target, (SleepTimerOption) argument);
      case 19:
        return VerticalSpeedPanelKt.j((Function1) target, (SpeedUiModel) argument);
      // Kind 20 and any unlisted value, for example 42 or -1, end here, where both fields must be
      // Compose State objects.
      default:
        return PlayerContentKt.o((State) target, (State) argument);
    }
  }

  // Builds the danmaku report sheet action (kind 15).
  public ScreenActionThunk(DanmakuReportUiState argument, Function1 target) {
    // Parameters arrive as (argument, target), so each is stored under its field name rather than
    // by position, and invoke's case 15 then sees the same values the general constructor would
    // give it.
    this.kind = 15;
    this.argument = argument;
    this.target = target;
  }
}
