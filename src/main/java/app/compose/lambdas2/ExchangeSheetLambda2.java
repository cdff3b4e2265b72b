/*
 * Captures all arguments of an exchange bottom-sheet composable. When invoked with a Composer and
 * an int of change flags, it calls the composable again with those same values plus the two new
 * ones. kind picks the target: 0 reaches rebuildExchangeBottomSheet and any other value reaches
 * rebuildExchangeBottomSheetWithFlags, and each gets an identical argument list.
 */
package app.compose.lambdas2;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.component.exchange.ExchangeBottomSheetKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ExchangeSheetLambda2 implements Function2 {
   // Selects which of the two exchange sheet composables this lambda restarts.
   public final int kind;
   public final boolean expanded;
   public final List items;
   public final long amount;
   public final String title;
   public final String subtitle;
   public final Function0 onConfirm;
   public final Function0 onDismiss;
   public final Function0 onCancel;
   public final boolean enabled;
   public final int count;
   public final int level;

   /**
    * The sixth, seventh and eighth parameters are stored in onConfirm, onDismiss and onCancel in
    * that order. invoke passes those fields in the same order, so each target gets the callbacks
    * in this constructor's parameter order; keep both lists aligned when editing.
    */
   public ExchangeSheetLambda2(boolean expanded, List items, long amount, String title, String subtitle, Function0 onDismiss, Function0 onCancel, Function0 onConfirm, boolean enabled, int count, int level, int kind) {
      this.kind = kind;
      this.expanded = expanded;
      this.items = items;
      this.amount = amount;
      this.title = title;
      this.subtitle = subtitle;
      this.onConfirm = onDismiss;
      this.onDismiss = onCancel;
      this.onCancel = onConfirm;
      this.enabled = enabled;
      this.count = count;
      this.level = level;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      switch(this.kind) {
      case 0: {
         // Unboxing throws NullPointerException on a null flags argument.
         int changed = (Integer) changedArg;
         int count = this.count;
         int level = this.level;
         return ExchangeBottomSheetKt.rebuildExchangeBottomSheet(this.expanded, this.items, this.amount, this.title, this.subtitle, this.onConfirm, this.onDismiss, this.onCancel, this.enabled, count, level, composer, changed);
      }
      default: {
         int changed = (Integer) changedArg;
         int count = this.count;
         int level = this.level;
         return ExchangeBottomSheetKt.rebuildExchangeBottomSheetWithFlags(this.expanded, this.items, this.amount, this.title, this.subtitle, this.onConfirm, this.onDismiss, this.onCancel, this.enabled, count, level, composer, changed);
      }
      }
   }
}
