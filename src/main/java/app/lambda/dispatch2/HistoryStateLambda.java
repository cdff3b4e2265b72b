/*
 * Runs a history screen action on a captured HistoryState and Function1: kind 0 calls
 * HistoryScreenKt.loadMoreIfNeeded and any other kind calls refreshIfIdle, returning the target's
 * result.
 */
package app.lambda.dispatch2;

import com.yy.myuko.shared.presentation.screen.history.HistoryScreenKt;
import com.yy.myuko.shared.presentation.screen.history.HistoryState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class HistoryStateLambda implements Function0 {
   // Selects which history screen callback this lambda forwards to.
   public final int kind;
   public final HistoryState state;
   public final Function1 onSelect;

   /**
    * state is fixed at construction, so each call sees the HistoryState captured then, not a later
    * one.
    */
   public HistoryStateLambda(HistoryState state, Function1 onSelect, int kind) {
      this.kind = kind;
      this.state = state;
      this.onSelect = onSelect;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
      case 0:
         return HistoryScreenKt.loadMoreIfNeeded(this.state, this.onSelect);
      default:
         return HistoryScreenKt.refreshIfIdle(this.state, this.onSelect);
      }
   }
}
