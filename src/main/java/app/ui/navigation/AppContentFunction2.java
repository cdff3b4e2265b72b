/*
 * Replays one of two app-content composables with the same five captured values, plus the composer
 * and change flags given to invoke. The two constructors differ only in parameter order, and that
 * order is what sets kind. The first order gives kind 0, which runs the overlay, and the second
 * gives kind 1, which runs the layout.
 */
package app.ui.navigation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.yy.myuko.core.ui.navigation.MyukoNavigator;
import com.yy.myuko.shared.domain.auth.model.LoginState;
import com.yy.myuko.shared.presentation.app.MyukoAppContentKt;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

// Composable restart lambda for the app content overlay and layout; kind selects the composable.
public final class AppContentFunction2 implements Function2 {
   public final int kind;
   public final MutableState mutableState;
   public final Flow flow;
   public final LoginState loginState;
   public final MyukoNavigator navigator;
   public final State state;

   public AppContentFunction2(MutableState mutableState, Flow flow, LoginState loginState, MyukoNavigator navigator, State state) {
      this.kind = 0;
      this.mutableState = mutableState;
      this.flow = flow;
      this.loginState = loginState;
      this.navigator = navigator;
      this.state = state;
   }

   /**
    * Takes the same five values as the constructor above in a different order; choosing this order
    * is what selects kind 1. invoke still passes mutableState first in both branches.
    */
   public AppContentFunction2(Flow flow, LoginState loginState, MyukoNavigator navigator, State state, MutableState mutableState) {
      this.kind = 1;
      this.flow = flow;
      this.loginState = loginState;
      this.navigator = navigator;
      this.state = state;
      this.mutableState = mutableState;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // Any kind other than 0 runs the layout; only the two constructors set kind, and they set it
      // to 0 or 1.
      switch(this.kind) {
      case 0:
         return MyukoAppContentKt.callMyukoAppContentOverlay(this.mutableState, this.flow, this.loginState, this.navigator, this.state, (Composer)composer, (Integer)changed);
      default:
         return MyukoAppContentKt.callMyukoAppContentLayout(this.mutableState, this.flow, this.loginState, this.navigator, this.state, (Composer)composer, (Integer)changed);
      }
   }
}
