/*
 * Binds a SkipRangeDraft and a Function1 into a no-argument callback that forwards both to a
 * confirm or update handler. Kinds 0 and 1 select the skip panel handlers, 2 the vertical settings
 * confirm, and 3 or any other value the vertical update.
 */
package app.compose.lambdas;

import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalMoreSettingsPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.player.panel.SkipPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.player.panel.SkipRangeDraft;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DraftThunkDispatch implements Function0 {
   // Selects which lambda body invoke runs.
   public final int kind;
   public final SkipRangeDraft draft;
   public final Function1 function;

   public DraftThunkDispatch(SkipRangeDraft draft, Function1 function, int kind) {
      this.kind = kind;
      this.draft = draft;
      this.function = function;
   }

   /**
    * Every branch takes the draft first and the function second, and returns the handler's result
    * as it is.
    */
   public final Object invoke() {
      Object result;
      switch (this.kind) {
         case 0:
            result = SkipPanelKt.onSkipRangeDraftConfirm(this.draft, this.function);
            break;
         case 1:
            result = SkipPanelKt.onSkipRangeDraftUpdate(this.draft, this.function);
            break;
         case 2:
            result = VerticalMoreSettingsPanelKt.onVerticalSkipRangeConfirm(this.draft, this.function);
            break;
         default:
            result = VerticalMoreSettingsPanelKt.onVerticalSkipRangeUpdate(this.draft, this.function);
      }

      return result;
   }
}
