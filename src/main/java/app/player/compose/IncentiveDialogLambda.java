/*
 * Forwards a Composer and an int to one of two targets, using a long and two Object slots fixed by
 * the constructor. Each constructor sets kind and stores values of different types in target and
 * aux. invoke casts them back for that kind. No extra flag ints are stored, so only the
 * invoke-time int is forwarded.
 */
package app.player.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import com.yy.myuko.feature.videoplayer.ui.progress.MediaProgressSliderKt;
import com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveDialogKt;
import com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveViewModel;

import kotlin.jvm.functions.Function2;

/**
 * Restart lambdas taking a long value and two references: a slider content composable and the
 * ad-free incentive dialog. Dispatches on {@code kind}.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class IncentiveDialogLambda implements Function2 {
  public final int kind;
  // Passed as the second argument for kind 0 and as the first argument for kind 1.
  public final long timeMillis;
  public final Object target;
  public final Object aux;

  // Kind 0 holds a Modifier in target and a Function2 in aux.
  public IncentiveDialogLambda(Modifier target, long timeMillis, Function2 aux) {
    super();
    this.kind = 0;
    this.target = target;
    this.timeMillis = timeMillis;
    this.aux = aux;
  }

  // Kind 1 holds the view model in target and a State in aux.
  public IncentiveDialogLambda(long timeMillis, AdFreeIncentiveViewModel target, State aux) {
    super();
    this.kind = 1;
    this.timeMillis = timeMillis;
    this.target = target;
    this.aux = aux;
  }

  // Unboxes the second argument as an Integer, so null throws NullPointerException. The default
  // branch serves kind 1, the only other value a constructor sets.
  public final Object invoke(Object obj, Object changedValue) {
    switch (this.kind) {
      case 0:
        Composer composer = (Composer) obj;
        int changed = (Integer) changedValue;
        Function2 function2 = (Function2) this.aux;
        Object contentResult = MediaProgressSliderKt.contentRestart((Modifier) this.target, this.timeMillis, function2, composer, changed);
        return contentResult;
      default:
        Composer composer2 = (Composer) obj;
        int changed2 = (Integer) changedValue;
        AdFreeIncentiveViewModel adFreeIncentiveViewModel = (AdFreeIncentiveViewModel) this.target;
        State state = (State) this.aux;
        Object dialogResult = AdFreeIncentiveDialogKt.adFreeIncentiveDialogRestart(this.timeMillis, adFreeIncentiveViewModel, state, composer2, changed2);
        return dialogResult;
    }
  }
}
