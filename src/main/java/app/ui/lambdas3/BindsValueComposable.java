/*
 * Lets one Function3 carry a captured Compose State into either the auth screen's binding or the
 * binding-email content. The first invoke argument is the receiver scope. Its expected type
 * depends on kind: a BindsValue for kind 0 and a ColumnScope otherwise, and a wrong scope throws
 * ClassCastException.
 */
package app.ui.lambdas3;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import com.yy.myuko.feature.dynamiclayout.support.BindsValue;
import com.yy.myuko.shared.presentation.screen.auth.AuthScreenKt;
import com.yy.myuko.shared.presentation.screen.bindingemail.BindingEmailKt;

import kotlin.jvm.functions.Function3;

// 捕获一个 State 的 Composable lambda，按 kind 分派：
//   0 -> AuthScreenKt.bindAuthState
//   1 -> BindingEmailKt.bindingEmailContent
public final class BindsValueComposable implements Function3 {


  public final int kind;

  /**
   * The captured State, forwarded as the first argument to both targets.
   */
  public final State stateValue;


  public BindsValueComposable(int kind, State stateValue) {
    this.kind = kind;
    this.stateValue = stateValue;
  }


  @Override
  public final Object invoke(Object columnScope, Object composer, Object changed) {
    switch (kind) {
      case 0: {
        BindsValue bindsValue = (BindsValue) columnScope;
        Composer composer0 = (Composer) composer;
        // Unboxes the Compose changed flags; a null would throw NullPointerException.
        int changed0 = (int) (Integer) changed;
        return AuthScreenKt.bindAuthState(stateValue, bindsValue, composer0, changed0);
      }
      // Reached for kind 1 and any other non-zero kind.
      default: {
        ColumnScope columnScope0 = (ColumnScope) columnScope;
        Composer composer0 = (Composer) composer;
        int changed0 = (int) (Integer) changed;
        return BindingEmailKt.bindingEmailContent(stateValue, columnScope0, composer0, changed0);
      }
    }
  }

}
