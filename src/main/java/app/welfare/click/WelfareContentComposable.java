/*
 * Holds the arguments of one welfare content call so Compose can run it again later. On each
 * invoke it passes back the captured state, action handler, two callbacks, float and two flag ints
 * unchanged, together with the composer and int supplied by the caller. A selector chooses between
 * two welfare content entry points that take the same argument list. Because every field is final,
 * each re-run sees exactly the values given at construction.
 */
package app.welfare.click;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.welfare.WelfareContentKt;
import com.yy.myuko.shared.presentation.screen.welfare.WelfareState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recompose lambda for the welfare content; re-invokes the composable with the captured arguments.
public final class WelfareContentComposable
implements Function2 {
  public final int switchingField;
  public final Function1 onAction;
  public final Function0 firstCallback;
  public final Function0 secondCallback;
  public final float floatValue;
  public final int changedFlags;
  public final int defaultFlags;
  public final WelfareState state;

  public WelfareContentComposable(WelfareState welfareState, Function1 function1, Function0 function0, Function0 secondFunction, float f, int changedFlags, int defaultFlags, int n) {
    this.switchingField = n;
    this.state = welfareState;
    this.onAction = function1;
    this.firstCallback = function0;
    this.secondCallback = secondFunction;
    this.floatValue = f;
    this.changedFlags = changedFlags;
    this.defaultFlags = defaultFlags;
  }

  @Override
  public final Object invoke(Object composerObject, Object forceObject) {
    // Selector 0 calls WelfareContent, and every other value calls welfareContent. Both unbox the
    // second argument from Integer, so a null there throws NullPointerException before the call.
    switch (this.switchingField) {
      default: {
        Composer composer = (Composer)composerObject;
        int n = (Integer)forceObject;
        WelfareState welfareState = this.state;
        int changedFlags = this.changedFlags;
        int defaultFlags = this.defaultFlags;
        return WelfareContentKt.welfareContent(welfareState, this.onAction, this.firstCallback, this.secondCallback, this.floatValue, changedFlags, defaultFlags, composer, n);
      }
      case 0: 
    }
    Composer composer = (Composer)composerObject;
    int n = (Integer)forceObject;
    WelfareState welfareState = this.state;
    int changedFlags = this.changedFlags;
    int defaultFlags = this.defaultFlags;
    return WelfareContentKt.WelfareContent(welfareState, this.onAction, this.firstCallback, this.secondCallback, this.floatValue, changedFlags, defaultFlags, composer, n);
  }
}
