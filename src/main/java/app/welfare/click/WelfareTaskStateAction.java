/*
 * Stores a subject, a function and four further values as untyped fields and casts them only when
 * invoked, so one class serves two unrelated call sites. With selector 0, the fields are read as a
 * WelfareTask plus five no-argument callbacks and passed to taskActionButton. Any other selector
 * reads them as a CommentState, a one-argument callback, two DraggablePanelState values and two
 * MutableState values, which are passed to handleBackPress. The constructor's caller must supply
 * objects of the types its selector expects.
 */
package app.welfare.click;

import androidx.compose.runtime.MutableState;

import com.yy.myuko.shared.domain.welfare.model.WelfareTask;
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentState;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.NarrowFullLayoutKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.DraggablePanelState;
import com.yy.myuko.shared.presentation.screen.welfare.WelfareContentKt;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Lambda holder with untyped captures; their types depend on switchingField.
public final class WelfareTaskStateAction
implements Function0 {
  public final int switchingField;
  public final Object subject;
  public final Function callback;
  public final Object firstValue;
  public final Object secondValue;
  public final Object thirdValue;
  public final Object fourthValue;

  public WelfareTaskStateAction(Object subject, Function function, Object firstValue, Object secondValue, Object thirdValue, Object fourthValue, int n) {
    this.switchingField = n;
    this.subject = subject;
    this.callback = function;
    this.firstValue = firstValue;
    this.secondValue = secondValue;
    this.thirdValue = thirdValue;
    this.fourthValue = fourthValue;
  }

  @Override
  public final Object invoke() {
    int n = this.switchingField;
    // The casts happen here rather than at construction. A capture of the wrong type therefore
    // fails with ClassCastException only when the callback runs, not when it is built.
    if (n != 0) {
      Object subject = this.subject;
      Object callback = this.callback;
      Object firstValue = this.firstValue;
      Object secondValue = this.secondValue;
      Object thirdValue = this.thirdValue;
      Object fourthValue = this.fourthValue;
      return NarrowFullLayoutKt.handleBackPress((CommentState)subject, (Function1)callback, (DraggablePanelState)firstValue, (DraggablePanelState)secondValue, (MutableState)thirdValue, (MutableState)fourthValue);
    }
    Object subject = this.subject;
    Object callback = this.callback;
    Object firstValue = this.firstValue;
    Object secondValue = this.secondValue;
    Object thirdValue = this.thirdValue;
    Object fourthValue = this.fourthValue;
    return WelfareContentKt.taskActionButton((WelfareTask)subject, (Function0)callback, (Function0)firstValue, (Function0)secondValue, (Function0)thirdValue, (Function0)fourthValue);
  }
}
