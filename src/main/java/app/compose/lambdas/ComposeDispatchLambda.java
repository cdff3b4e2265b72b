/*
 * Replays one of three composable calls that take only a long and an int. Kind 0 selects the skip
 * panel value, 1 the ad-free incentive value, and any other value the welfare content call.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveDialogKt;
import com.yy.myuko.shared.presentation.screen.episode.player.panel.SkipPanelKt;
import com.yy.myuko.shared.presentation.screen.welfare.WelfareContentKt;

import kotlin.jvm.functions.Function2;

public final class ComposeDispatchLambda implements Function2 {
   // Selects which composable body invoke runs.
   public final int kind;
   /**
    * Passed unchanged as the first argument of every branch, with index as the second.
    */
   public final long bits;
   public final int index;

   public ComposeDispatchLambda(long bits, int index, int kind) {
      this.kind = kind;
      this.bits = bits;
      this.index = index;
   }

   public final Object invoke(Object composer, Object changed) {
      Object result;
      switch (this.kind) {
         case 0 -> result = SkipPanelKt.restartSkipPanelValue(this.bits, this.index, (Composer)composer, (Integer)changed);
         case 1 -> result = AdFreeIncentiveDialogKt.restartAdFreeIncentiveValue(this.bits, this.index, (Composer)composer, (Integer)changed);
         default -> result = WelfareContentKt.restartWelfareContentValue(this.bits, this.index, (Composer)composer, (Integer)changed);
      }

      return result;
   }
}
