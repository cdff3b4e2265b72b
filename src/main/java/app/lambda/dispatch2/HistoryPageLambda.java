/*
 * Applies a captured play-history page to a HistoryState through HistoryViewModel and returns the
 * reducer's result: kind 0 calls appendPage and any other kind calls replacePage.
 */
package app.lambda.dispatch2;

import com.yy.myuko.shared.domain.playhistory.model.MergedPlayHistoryPage;
import com.yy.myuko.shared.presentation.screen.history.HistoryState;
import com.yy.myuko.shared.presentation.screen.history.HistoryViewModel;

import kotlin.jvm.functions.Function1;

public final class HistoryPageLambda implements Function1 {
   // Selects which page reducer this lambda forwards to.
   public final int kind;
   public final MergedPlayHistoryPage page;

   /**
    * The same page object is passed on every invocation.
    */
   public HistoryPageLambda(MergedPlayHistoryPage page, int kind) {
      this.kind = kind;
      this.page = page;
   }

   @Override
   public final Object invoke(Object state) {
      switch(this.kind) {
      case 0:
         return HistoryViewModel.appendPage(this.page, (HistoryState) state);
      default:
         return HistoryViewModel.replacePage(this.page, (HistoryState) state);
      }
   }
}
