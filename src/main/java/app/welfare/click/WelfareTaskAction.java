/*
 * Binds an action handler and one WelfareTask into a no-argument click callback. Invoking it hands
 * both to one of two click helpers.
 */
package app.welfare.click;

import com.yy.myuko.shared.domain.welfare.model.WelfareTask;
import com.yy.myuko.shared.presentation.screen.welfare.WelfareContentKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Click lambda holder for a welfare task; switchingField selects the handler.
public final class WelfareTaskAction
implements Function0 {
  public final int switchingField;
  public final Function1 onAction;
  public final WelfareTask task;

  public WelfareTaskAction(Function1 function1, WelfareTask welfareTask, int n) {
    this.switchingField = n;
    this.onAction = function1;
    this.task = welfareTask;
  }

  @Override
  public final Object invoke() {
    // Selector 0 gives dailyTaskClickAction, and any other value, such as 1 or -1, gives
    // taskClickAction with the same captured pair.
    switch (this.switchingField) {
      default: {
        return WelfareContentKt.taskClickAction(this.onAction, this.task);
      }
      case 0: 
    }
    return WelfareContentKt.dailyTaskClickAction(this.onAction, this.task);
  }
}
