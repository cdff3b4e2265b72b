/*
 * Runs one of two page callbacks with a captured int and MutableIntState: kind 0 calls
 * VipUnlockBottomSheetKt.selectIndex and any other kind calls NoticeDialogKt.goToPreviousPage, and
 * the target's return value is passed back unchanged.
 */
package app.compose.lambdas2;

import androidx.compose.runtime.MutableIntState;

import com.yy.myuko.shared.presentation.component.exchange.VipUnlockBottomSheetKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.notice.NoticeDialogKt;

import kotlin.jvm.functions.Function0;

public final class IntStateLambda implements Function0 {
   // Selects which int-state callback this lambda forwards to.
   public final int kind;
   public final int value;
   public final MutableIntState state;

   /**
    * The state is held by reference, so a target's write to it reaches every other reader of that
    * MutableIntState.
    */
   public IntStateLambda(int totalPages, MutableIntState currentPage, int kind) {
      this.kind = kind;
      this.value = totalPages;
      this.state = currentPage;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
      case 0:
         return VipUnlockBottomSheetKt.selectIndex(this.value, this.state);
      default:
         return NoticeDialogKt.goToPreviousPage(this.value, this.state);
      }
   }
}
