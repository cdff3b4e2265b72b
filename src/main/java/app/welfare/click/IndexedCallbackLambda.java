/*
 * Packs many unrelated no-argument callbacks into one Function0 type, where an int fixed at
 * construction decides which static target runs each time invoke is called. The targets include
 * sign-in calendar callbacks, welfare screen and view model helpers, play history default objects,
 * a playback diagnostic session id, and web view and preview clock methods. The chosen target's
 * return value is passed back unchanged as the lambda's result. The caller must pick the int that
 * matches the callback it wants. Values outside 0 to 28 are not rejected; they go to the default
 * branch.
 */
package app.welfare.click;

import androidx.compose.ui.tooling.animation.PreviewAnimationClock;

import com.multiplatform.webview.web.WebViewKt;
import com.yy.myuko.shared.data.playhistory.model.PlayHistoryApiResponseData;
import com.yy.myuko.shared.data.playhistory.model.PlayHistoryBatchDeleteRequest;
import com.yy.myuko.shared.presentation.screen.episode.diagnostic.PlaybackDiagnosticCoordinator;
import com.yy.myuko.shared.presentation.screen.welfare.WelfareScreenKt;
import com.yy.myuko.shared.presentation.screen.welfare.WelfareViewModel;
import com.yy.myuko.shared.presentation.screen.welfare.component.ComposableSingletons$SignInDialogKt;

import kotlin.jvm.functions.Function0;

// Shared holder for many unrelated no-argument lambdas; switchingField selects the target.
public final class IndexedCallbackLambda
implements Function0 {
  /**
   * Read on every invoke and final, so an instance always routes to the same target. Values 0
   * through 28 each have a branch of their own.
   */
  public final int switchingField;

  /**
   * Stores only the selector. No target is touched until invoke runs, so construction does nothing
   * beyond this field write.
   */
  public IndexedCallbackLambda(int n) {
    this.switchingField = n;
  }

  @Override
  public final Object invoke() {
    // Each listed case returns at once, so no branch runs into another except case 0.
    switch (this.switchingField) {
      // Catches every value without a case. For example, 29 or -1 ends in
      // noOpFullCalendarCallback4 rather than an error.
      default: {
        return ComposableSingletons$SignInDialogKt.noOpFullCalendarCallback4();
      }
      case 28: {
        return ComposableSingletons$SignInDialogKt.noOpFullCalendarCallback3();
      }
      case 27: {
        return ComposableSingletons$SignInDialogKt.noOpFullCalendarCallback2();
      }
      case 26: {
        return ComposableSingletons$SignInDialogKt.noOpFullCalendarCallback1();
      }
      case 25: {
        return ComposableSingletons$SignInDialogKt.noOpBoostedCalendarCallback4();
      }
      case 24: {
        return ComposableSingletons$SignInDialogKt.noOpBoostedCalendarCallback3();
      }
      case 23: {
        return ComposableSingletons$SignInDialogKt.noOpBoostedCalendarCallback2();
      }
      case 22: {
        return ComposableSingletons$SignInDialogKt.noOpBoostedCalendarCallback1();
      }
      case 21: {
        return ComposableSingletons$SignInDialogKt.noOpSingleDayCalendarCallback4();
      }
      case 20: {
        return ComposableSingletons$SignInDialogKt.noOpSingleDayCalendarCallback3();
      }
      case 19: {
        return ComposableSingletons$SignInDialogKt.noOpSingleDayCalendarCallback2();
      }
      case 18: {
        return ComposableSingletons$SignInDialogKt.noOpSingleDayCalendarCallback1();
      }
      case 17: {
        return ComposableSingletons$SignInDialogKt.noOpLongLabelCalendarCallback3();
      }
      case 16: {
        return ComposableSingletons$SignInDialogKt.noOpLongLabelCalendarCallback2();
      }
      case 15: {
        return ComposableSingletons$SignInDialogKt.noOpLongLabelCalendarCallback1();
      }
      case 14: {
        return ComposableSingletons$SignInDialogKt.noOpLongLabelCalendarCallback0();
      }
      case 13: {
        return ComposableSingletons$SignInDialogKt.noOpDoubledCalendarCallback4();
      }
      case 12: {
        return ComposableSingletons$SignInDialogKt.noOpDoubledCalendarCallback3();
      }
      case 11: {
        return ComposableSingletons$SignInDialogKt.noOpDoubledCalendarCallback2();
      }
      case 10: {
        return ComposableSingletons$SignInDialogKt.noOpDoubledCalendarCallback1();
      }
      case 9: {
        return PlaybackDiagnosticCoordinator.createSessionId();
      }
      case 8: {
        return PlayHistoryBatchDeleteRequest.createDefault();
      }
      case 7: {
        return PlayHistoryApiResponseData.createDefault();
      }
      case 6: {
        return WebViewKt.h();
      }
      case 5: {
        return WebViewKt.b();
      }
      case 4: {
        return PreviewAnimationClock.d();
      }
      case 3: {
        return PreviewAnimationClock.g();
      }
      case 2: {
        return WelfareViewModel.currentBusinessDate();
      }
      case 1: {
        return WelfareScreenKt.welfareScreenCallback();
      }
      // Case 0 has an empty body and leaves the switch, reaching the return below. No other path
      // gets there, because every other branch returns.
      case 0: 
    }
    // Reached only for selector 0. For example, new IndexedCallbackLambda(0).invoke() yields
    // whatever noOpAction5 returns.
    return WelfareScreenKt.noOpAction5();
  }
}
