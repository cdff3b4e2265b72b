/*
 * Packs many unrelated one-argument functions into one Function1 type, with a selector fixed at
 * construction choosing the target. The incoming argument is cast to whatever type the chosen
 * target takes, so the selector and the argument's type must match. Targets include play history
 * reads and deletes on a SQLite connection, welfare state updates, view model creation, koin
 * module registration, a Sentry scope tag, animation searches, web view handlers and a
 * subscription state check. The target's return value is passed back as is.
 */
package dispatch2;

import android.webkit.WebView;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.tooling.animation.AnimationSearch;
import androidx.compose.ui.tooling.data.Group;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.sqlite.SQLiteConnection;

import com.multiplatform.webview.web.AccompanistWebViewKt;
import com.multiplatform.webview.web.WebViewKt;
import com.multiplatform.webview.web.WebViewStateKt;
import com.yy.myuko.component.sentry.SentryExtender;
import com.yy.myuko.shared.data.playhistory.local.PlayHistoryDao_Impl;
import com.yy.myuko.shared.data.playhistory.local.PlayHistoryRecordDao_Impl;
import com.yy.myuko.shared.domain.media.di.MediaDomainModuleKt;
import com.yy.myuko.shared.presentation.screen.subscription.SubscriptionUiState;
import com.yy.myuko.shared.presentation.screen.subscription.SubscriptionViewModel;
import com.yy.myuko.shared.presentation.screen.welfare.ComposableSingletons$WelfareContentKt;
import com.yy.myuko.shared.presentation.screen.welfare.WelfareAction;
import com.yy.myuko.shared.presentation.screen.welfare.WelfareScreenKt;
import com.yy.myuko.shared.presentation.screen.welfare.WelfareState;
import com.yy.myuko.shared.presentation.screen.welfare.WelfareViewModel;

import io.sentry.kotlin.multiplatform.Scope;

import java.util.Map;

import kotlin.jvm.functions.Function1;

// Shared holder for many unrelated one-argument lambdas; switchingField selects the target.
public final class MultiTargetDispatcher
implements Function1 {
  /**
   * Fixed per instance. Values 0 through 28 map to distinct targets, and any other value goes to
   * the default branch.
   */
  public final int switchingField;

  public MultiTargetDispatcher(int n) {
    this.switchingField = n;
  }

  @Override
  public final Object invoke(Object object) {
    // Each branch casts the argument and returns straight away. Only case 0 leaves the switch.
    switch (this.switchingField) {
      // Taken for 29 and above or for negative values, and it expects a Map. An argument of any
      // other type makes the cast throw ClassCastException.
      default: {
        return WebViewStateKt.b((Map)object);
      }
      case 28: {
        return WebViewKt.f((DisposableEffectScope)object);
      }
      case 27: {
        return WebViewKt.d((WebView)object);
      }
      case 26: {
        return WebViewKt.a((WebView)object);
      }
      case 25: {
        return AccompanistWebViewKt.c((WebView)object);
      }
      case 24: {
        return AccompanistWebViewKt.g((WebView)object);
      }
      case 23: {
        return AccompanistWebViewKt.e((WebView)object);
      }
      case 22: {
        return AccompanistWebViewKt.h((WebView)object);
      }
      case 21: {
        return AccompanistWebViewKt.j((WebView)object);
      }
      case 20: {
        return AnimationSearch.AnimateContentSizeSearch.a((Modifier.Element)object);
      }
      case 19: {
        return AnimationSearch.h((Group)object);
      }
      case 18: {
        return AnimationSearch.k((Group)object);
      }
      case 17: {
        return WelfareViewModel.withCalendarCacheCleared((WelfareState)object);
      }
      case 16: {
        return WelfareViewModel.withSignInStateCleared((WelfareState)object);
      }
      case 15: {
        return WelfareScreenKt.createWelfareViewModel((CreationExtras)object);
      }
      case 14: {
        return ComposableSingletons$WelfareContentKt.ignoreAction((WelfareAction)object);
      }
      case 13: {
        return MediaDomainModuleKt.registerMediaUseCases((org.koin.core.module.Module)object);
      }
      // Cases 2 through 12 all expect a SQLiteConnection and hand it to a play history DAO static.
      // The instance neither opens nor keeps the connection; it only forwards it.
      case 12: {
        return PlayHistoryRecordDao_Impl.queryRecentVideoHistory((SQLiteConnection)object);
      }
      case 11: {
        return PlayHistoryRecordDao_Impl.queryLatestHistory((SQLiteConnection)object);
      }
      case 10: {
        return PlayHistoryRecordDao_Impl.queryAllRecentVideoHistory((SQLiteConnection)object);
      }
      case 9: {
        return PlayHistoryRecordDao_Impl.runCleanExcessVideos((SQLiteConnection)object);
      }
      case 8: {
        return PlayHistoryRecordDao_Impl.queryAllTombstoneVideoIds((SQLiteConnection)object);
      }
      case 7: {
        return PlayHistoryRecordDao_Impl.queryAllVideoIds((SQLiteConnection)object);
      }
      case 6: {
        return PlayHistoryRecordDao_Impl.runCleanExcessEpisodes((SQLiteConnection)object);
      }
      case 5: {
        return PlayHistoryDao_Impl.executeDeleteAll((SQLiteConnection)object);
      }
      case 4: {
        return PlayHistoryDao_Impl.executeDeleteTombstones((SQLiteConnection)object);
      }
      case 3: {
        return PlayHistoryDao_Impl.executeListAll((SQLiteConnection)object);
      }
      case 2: {
        return PlayHistoryDao_Impl.executeListTombstones((SQLiteConnection)object);
      }
      case 1: {
        // Expects a Scope from the Sentry Kotlin multiplatform library and forwards it to
        // tagScope.
        return SentryExtender.tagScope((Scope)object);
      }
      // Selector 0 leaves the switch and reaches the subscription check below, which casts the
      // argument to SubscriptionUiState.
      case 0: 
    }
    return SubscriptionViewModel.isMarkReadPending((SubscriptionUiState)object);
  }
}
