/*
 * Packs three captured objects and a case number into one single-argument Kotlin function, so that
 * many unrelated callbacks can share one class. On invoke it casts owner, firstArg and secondArg
 * to the types the chosen case expects and casts its own argument to match. It passes all four
 * values to one static handler and returns that handler's result unchanged. The caller must pair
 * caseIndex with objects of matching types, because a mismatch only shows up as a
 * ClassCastException when invoke runs.
 */
package app.compose.listener;

import android.content.Context;

import androidx.compose.material3.SheetState;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.tooling.animation.PreviewAnimationClock;
import androidx.compose.ui.tooling.animation.search.AnimatedVisibilitySearchInfo;
import androidx.compose.ui.unit.IntSize;

import com.yy.myuko.component.sentry.SentryLogWriter;
import com.yy.myuko.core.system.window.PlatformWindow;
import com.yy.myuko.core.ui.foundation.theme.MyukoColorScheme;
import com.yy.myuko.feature.honeyad.sdk.runtime.AbstractHoneyAd;
import com.yy.myuko.feature.honeyad.sdk.runtime.HoneyAdLifecycle$Destroying;
import com.yy.myuko.feature.videoplayer.ui.PlaybackSpeedControllerState;
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerFastSkipLockState;
import com.yy.myuko.shared.domain.download.model.BatchDownloadStartReceipt;
import com.yy.myuko.shared.domain.download.model.BatchDownloadStartResult;
import com.yy.myuko.shared.domain.episode.model.EpisodeKey;
import com.yy.myuko.shared.domain.search.model.AllVideosResult;
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectState;
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectViewModel;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeScreenKt;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeViewModel;
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentDetailsKt;
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentState;
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentViewModel;
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentsPageKt;
import com.yy.myuko.shared.presentation.screen.episode.comment.ReplyTargetContext;
import com.yy.myuko.shared.presentation.screen.episode.domain.Comment;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.PanelCardItemsScope;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.SleepTimerOption;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalPanelComponentsKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalSleepTimerPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.player.PlayerContentKt;
import com.yy.myuko.shared.presentation.screen.search.SearchUiState;
import com.yy.myuko.shared.presentation.screen.search.SearchViewModel;
import com.yy.myuko.shared.presentation.widget.ExpandableTextKt;
import com.yy.myuko.shared.presentation.widget.ExpandableTextPosition;
import com.yy.myuko.shared.presentation.widget.SliderCaptchaDialogKt;

import io.sentry.kotlin.multiplatform.Scope;
import io.sentry.kotlin.multiplatform.SentryLevel;

import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function6;

import kotlinx.coroutines.CoroutineScope;

public final class SearchActionHandler
  implements Function1
{
  /**
   * Second captured value, passed as the second argument to every handler; it comes from the
   * constructor's third parameter.
   */
  public final Object firstArg;
  
  /**
   * Third captured value, passed just before the invoke argument; it comes from the constructor's
   * last parameter.
   */
  public final Object secondArg;
  
  /**
   * First value passed to every handler, and its type changes by case: for example a
   * SearchViewModel in cases 0 and 1, a BatchDownloadStartResult in case 2 and a SentryLevel in
   * case 8.
   */
  public final Object owner;

  // Selects which handler receives the captured values and the argument
  public final int caseIndex ;

  /**
   * Parameters come in the order caseIndex, owner, firstArg, secondArg. Example: new
   * SearchActionHandler(6, viewModel, a, b).invoke(state) calls
   * CommentViewModel.removeReportedFromState(viewModel, a, b, state).
   */
  public SearchActionHandler(int caseIndex,Object paramObject1, Object paramObject2, Object paramObject3)
  {
    this.caseIndex = caseIndex ;
    this.owner = paramObject1;
    this.firstArg = paramObject2;
    this.secondArg = paramObject3;
  }
  
  /**
   * The three captured values always come first and the incoming argument last. If the argument
   * has the wrong type for the chosen case, the cast throws ClassCastException. A null argument
   * reaches the handler in every case except the default one.
   */
  @Override
  public final Object invoke(Object obj)
  {

    // Values 0 to 14 each have their own handler, and every other value, negative ones included,
    // takes the default branch.
    switch (caseIndex){
        case 0:{
          SearchUiState.Search localSearch2 = (SearchUiState.Search)obj;
          // Cases 0 and 1 both pass a SearchViewModel and a String, but case 0 expects an
          // AllVideosResult third and a SearchUiState.Search argument, while case 1 expects a
          // second String and a SearchUiState argument.
          return SearchViewModel.applyPendingResult((SearchViewModel)owner, (String)firstArg,  (AllVideosResult) secondArg,localSearch2);
        }

      case 1:{
              SearchUiState localSearchUiState = (SearchUiState)obj;
              // These locals only rename the fields; the call order stays owner, firstArg,
              // secondArg, then the argument.
              Object localSearchViewModel = owner ;
              Object targetName = firstArg ;
              String localSearchName = (String)secondArg;

              return SearchViewModel.scheduleSearchState((SearchViewModel)localSearchViewModel,(String) targetName,localSearchName,localSearchUiState);
       }
      case 2:{
          return DownloadSelectViewModel.mergeBatchStart((BatchDownloadStartResult)owner,(Map)firstArg,(BatchDownloadStartReceipt)secondArg,(DownloadSelectState)obj);
      }
      case 3:{
          return EpisodeScreenKt.launchNavigateOutside((CoroutineScope)owner,(Context) firstArg,(PlatformWindow) secondArg,(Function0)obj);
      }
      case 4:{
        return EpisodeScreenKt.createPlayerDisposableEffect((EpisodeKey)owner, (State) firstArg, (EpisodeViewModel)secondArg, (DisposableEffectScope)obj);
      }
      case 5:{
        return CommentDetailsKt.submitComment((ReplyTargetContext)owner, (Function6) firstArg, (Comment)secondArg,(String) obj);
      }
      case 6:{
        return CommentViewModel.removeReportedFromState((CommentViewModel)owner,(String)firstArg,(String) secondArg,(CommentState)obj);
      }

      case 7:{
        // Owner and firstArg have the same types as in case 5, but secondArg is a Function1
        // instead of a Comment, and the call goes to CommentsPageKt.
        return CommentsPageKt.onSendComment((ReplyTargetContext)owner, (Function6) firstArg, (Function1) secondArg,(String)obj);
      }
      case 8:{
        return SentryLogWriter.configureLogScope((SentryLevel)owner, (String) firstArg,(String) secondArg, (Scope)obj);
      }
      case 9:{
        // Two Throwables are passed, the captured secondArg first and then the one given to
        // invoke, so only their order tells them apart.
        return  AbstractHoneyAd.onDestroyError((AbstractHoneyAd)owner,(HoneyAdLifecycle$Destroying) firstArg, (Throwable) secondArg,(Throwable) obj);
      }
      case 10:{
        // The argument is forwarded without a cast, so a value of any type reaches this handler.
        return PreviewAnimationClock.h((AnimatedVisibilitySearchInfo)owner,(Function0)firstArg,(PreviewAnimationClock)secondArg,obj);
      }
      case 11:{
        return VerticalPanelComponentsKt.hideSheetAndRun((CoroutineScope)owner,(SheetState)firstArg,(Function0)secondArg,(Function0)obj);
      }
      case 12:{
        return VerticalSleepTimerPanelKt.sleepTimerOptionCards((SleepTimerOption)owner,(Function1)firstArg,(MyukoColorScheme)secondArg,(PanelCardItemsScope)obj);
      }
      case 13:{
        // Two Placeables are passed in field order, owner before firstArg, so swapping them at
        // construction swaps them in the call.
        return ExpandableTextKt.placeExpandableText((Placeable) owner,(Placeable) firstArg, (ExpandableTextPosition) secondArg,(Placeable.PlacementScope)obj);
      }
      case 14:{
        return SliderCaptchaDialogKt.onSizeChanged((MutableState) owner,( MutableState) firstArg,( MutableState) secondArg,(IntSize)obj);
      }
      default:{
        // The float cast unboxes a Float, so null throws NullPointerException and any other boxed
        // type throws ClassCastException.
        return  PlayerContentKt.onPlaybackSpeedChanged((State) owner,( PlaybackSpeedControllerState) firstArg, (PlayerFastSkipLockState)secondArg,(float)obj);
      }
    }
  }
}
