/*
 * Wraps a navigator, a router and the router's State into a two-argument composable content
 * function. Kind 0 renders AppNavigationKt.invokeAppNavHost and any other kind renders
 * invokeSharedTransitionLayout. Both receive the same three values plus the composer and changed
 * flags.
 */
package app.navigation.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import com.yy.myuko.core.ui.navigation.MyukoNavigator;
import com.yy.myuko.core.ui.navigation.NavRouter;
import com.yy.myuko.shared.presentation.navigation.AppNavigationKt;

import kotlin.jvm.functions.Function2;

public final class NavContentCallback implements Function2 {
   // Selects which navigation content this callback composes.
   public final int kind;
   public final MyukoNavigator navigator;
   public final NavRouter router;
   public final State routerState;

   public NavContentCallback(MyukoNavigator navigator, NavRouter router, State routerState, int kind) {
      this.kind = kind;
      this.navigator = navigator;
      this.router = router;
      this.routerState = routerState;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      int kind = this.kind;
      Composer composer = (Composer)first;
      int changed = (Integer)second;
      // The parameters first and second are reused to hold router and routerState, so the composer
      // and changed value must be read from them before this point.
      if (kind != 0) {
         first = this.router;
         second = this.routerState;
         return AppNavigationKt.invokeSharedTransitionLayout(this.navigator, (NavRouter)first, (State)second, composer, changed);
      } else {
         first = this.router;
         second = this.routerState;
         return AppNavigationKt.invokeAppNavHost(this.navigator, (NavRouter)first, (State)second, composer, changed);
      }
   }
}
