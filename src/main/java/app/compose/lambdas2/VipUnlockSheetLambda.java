/*
 * Captures every argument of a VIP unlock sheet composable. When invoked with a Composer and an
 * int of change flags, it calls the composable again with those values plus the two new ones. kind
 * 0 reaches restartVipUnlockBottomSheet and any other value reaches restartVipUnlockSheetContent.
 * Both get the same sixteen captured values in the same order, with the Composer and flags
 * appended last.
 */
package app.compose.lambdas2;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.component.exchange.VipUnlockBottomSheetKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class VipUnlockSheetLambda implements Function2 {
   // Selects which of the two VIP unlock sheet composables this lambda restarts.
   public final int kind;
   public final boolean visible;
   public final Function0 onClick;
   public final Function0 onDismiss;
   public final Function0 onConfirm;
   public final Function0 onCancel;
   public final String title;
   public final String message;
   public final String buttonText;
   public final String footnote;
   public final Function2 content;
   public final List perks;
   public final long durationMillis;
   public final boolean compact;
   public final int tier;
   public final int rows;
   public final int columns;

   /**
    * Each parameter is stored in the field of the same name, and kind comes last. invoke reads the
    * fields in this same order, so a new parameter must go at the matching position in the
    * constructor and in both calls.
    */
   public VipUnlockSheetLambda(boolean visible, Function0 onClick, Function0 onDismiss, Function0 onConfirm, Function0 onCancel, String title, String message, String buttonText, String footnote, Function2 content, List perks, long durationMillis, boolean compact, int tier, int rows, int columns, int kind) {
      this.kind = kind;
      this.visible = visible;
      this.onClick = onClick;
      this.onDismiss = onDismiss;
      this.onConfirm = onConfirm;
      this.onCancel = onCancel;
      this.title = title;
      this.message = message;
      this.buttonText = buttonText;
      this.footnote = footnote;
      this.content = content;
      this.perks = perks;
      this.durationMillis = durationMillis;
      this.compact = compact;
      this.tier = tier;
      this.rows = rows;
      this.columns = columns;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      // The Composer cast runs before the switch, so a wrong argument type fails with
      // ClassCastException whatever kind is.
      Composer composer = (Composer) composerArg;
      switch(this.kind) {
      case 0: {
         // Unboxing throws NullPointerException if the flags argument is null.
         int changed = (Integer) changedArg;
         int rows = this.rows;
         int columns = this.columns;
         return VipUnlockBottomSheetKt.restartVipUnlockBottomSheet(this.visible, this.onClick, this.onDismiss, this.onConfirm, this.onCancel, this.title, this.message, this.buttonText, this.footnote, this.content, this.perks, this.durationMillis, this.compact, this.tier, rows, columns, composer, changed);
      }
      default: {
         int changed = (Integer) changedArg;
         int rows = this.rows;
         int columns = this.columns;
         return VipUnlockBottomSheetKt.restartVipUnlockSheetContent(this.visible, this.onClick, this.onDismiss, this.onConfirm, this.onCancel, this.title, this.message, this.buttonText, this.footnote, this.content, this.perks, this.durationMillis, this.compact, this.tier, rows, columns, composer, changed);
      }
      }
   }
}
